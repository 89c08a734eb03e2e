/*
 * Adds nothing to FlowNormalView; the two-argument constructor is the one XML inflation calls.
 */
package com.aldaza.apphelper.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 娱乐页的流光框，由 FlowNormalView 绘制
 */
public class FlowView extends FlowNormalView {

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
