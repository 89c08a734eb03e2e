/*
 * Shows a short toast with the fixed launch message on the given context.
 */
package com.aldaza.apphelper.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showLaunchTip(Context context) {
        Toast.makeText(context, "正在启动应用", Toast.LENGTH_SHORT).show();
    }
}
