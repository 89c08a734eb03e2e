/*
 * Builds its layout in code: a 96 dp app icon above a 64 dp MyProgressCircle, padded 20 dp on each
 * side, with the icon loaded through Glide. Key presses go to the Activity the dialog was created
 * with. setData moves progress updates onto the circle's UI thread.
 */
package com.aldaza.apphelper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldaza.apphelper.utils.GlideUtils;
import com.aldaza.apphelper.view.MyProgressCircle;

/**
 * 下载中弹窗：应用图标和下载进度。按键交给所在的 Activity，返回键由它取消下载。
 */
public class DownLoadingAppDialog extends Dialog {

    private final MyProgressCircle progressCircle;

    public DownLoadingAppDialog(Context context, String iconUrl) {
        super(context);
        // Converts dp to pixels: at density 2.0 the 96 dp icon is 192 px and the padding 40 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding((int) (20 * density), (int) (20 * density), (int) (20 * density), (int) (20 * density));
        ImageView icon = new ImageView(context);
        layout.addView(icon, new LinearLayout.LayoutParams((int) (96 * density), (int) (96 * density)));
        progressCircle = new MyProgressCircle(context);
        layout.addView(progressCircle, new LinearLayout.LayoutParams((int) (64 * density), (int) (64 * density)));
        setContentView(layout);
        GlideUtils.loadImage(context, icon, iconUrl);
        // The context must be an Activity or the cast throws on the first key press; the
        // Activity's result decides whether the key counts as consumed.
        setOnKeyListener((dialog, keyCode, event) -> ((Activity) context).dispatchKeyEvent(event));
    }

    public boolean isShow() {
        return isShowing();
    }

    public void closeDialog() {
        dismiss();
    }

    // 下载线程中调用
    public void setData(int fileLength, int readLength) {
        // Views may only be changed on the UI thread, so post queues the update there; max is set
        // before progress inside the same runnable.
        progressCircle.post(() -> {
            progressCircle.setMax(fileLength);
            progressCircle.setProgress(readLength);
        });
    }
}
