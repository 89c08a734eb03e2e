/*
 * Adds no drawing or logic to View; the two-argument constructor lets XML layouts inflate it.
 */
package com.aldaza.apphelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 娱乐页的飞框层；娱乐页尚未调用它
 */
public class FlyBorderView extends View {

    public FlyBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
