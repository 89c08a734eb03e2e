/*
 * Shows an image loaded by URL next to a text countdown of the remaining seconds. showImageView
 * and initTime can be called independently; initTime cancels any countdown it started before, so
 * only one timer updates the text.
 */
package com.aldaza.apphelper.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldaza.apphelper.R;
import com.aldaza.apphelper.base.BaseApplication;
import com.aldaza.apphelper.utils.GlideUtils;

public class FlashImageview extends RelativeLayout {

    private ImageView iv_image;
    private TextView tv_start;
    private CountDownTimer countDownTimer;

    public FlashImageview(Context context) {
        this(context, null);
    }

    public FlashImageview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_flash_image, this);
        initView();
    }

    private void initView() {
        iv_image = findViewById(R.id.iv_image);
        tv_start = findViewById(R.id.tv_start);
    }

    public void showImageView(String url){
        GlideUtils.loadImage(BaseApplication.appContext,iv_image,url);
    }

    /**
     * time is the total in milliseconds, ticking once per second; onFinish does nothing, so the
     * last tick's text stays shown.
     */
    public void initTime(int time){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
         countDownTimer = new CountDownTimer(time,1000) {
            @Override
            public void onTick(long l) {
                // Whole seconds left plus one. For example, 4998 ms shows "5 s" and 999 ms shows
                // "1 s", so the display never reads "0 s".
                String timeStr = (int) (l/1000 + 1)+" s";
                tv_start.setText(timeStr);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }
}
