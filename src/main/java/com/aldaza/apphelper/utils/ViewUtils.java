/*
 * Focus-change helpers for item views: each one starts a 300 ms ValueAnimator over a float scale
 * range and passes every animated value to applyScale, which writes it to both scale axes of
 * curSelectView. Gaining focus animates from 1.0 to a method-specific scale with an
 * OvershootInterpolator, and losing focus animates back to 1.0 with the animator's default
 * interpolator. Some variants also swap a background drawable, either on a separate itemView or on
 * the scaled view itself. Each call stands alone, and no state is kept between calls.
 */
package com.aldaza.apphelper.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.aldaza.apphelper.R;

public class ViewUtils {
    // Scales the view up on focus and shows the frame on itemView; reverses it on focus loss
    public static void viewChange(View curSelectView, View itemView, boolean hasFocus) {
        if (hasFocus) {
            // 获焦
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.10f);
            animator.setDuration(300).addUpdateListener(animation -> {
                applyScale(curSelectView, animation);
            });
            animator.setInterpolator(new OvershootInterpolator());
            animator.start();
            // The frame appears at once rather than fading in, and only the scale is tweened.
            itemView.setBackgroundResource(R.drawable.market_item_frame);
        } else {
            // 失去焦点
            ValueAnimator animatorOff = ValueAnimator.ofFloat(1.10f, 1.0F);
            animatorOff
                    .setDuration(300)
                    .addUpdateListener(animation -> applyScale(curSelectView, animation));
            animatorOff.start();
            itemView.setBackground(null);
        }
    }

    public static void viewChange4(View curSelectView, boolean hasFocus) {
        if (hasFocus) {
            // 获焦
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.10f);
            animator.setDuration(300).addUpdateListener(animation -> {
                applyScale(curSelectView, animation);
            });
            animator.setInterpolator(new OvershootInterpolator());
            animator.start();
            curSelectView.setBackground(null);
            // Unlike viewChange, the focused frame is drawn on the scaled view itself, so it grows
            // with the view. On focus loss the view gets another drawable instead of an empty
            // background.
            curSelectView.setBackgroundResource(R.drawable.market_item_frame7);
        } else {
            // 失去焦点
            ValueAnimator animatorOff = ValueAnimator.ofFloat(1.10f, 1.0F);
            animatorOff
                    .setDuration(300)
                    .addUpdateListener(animation -> applyScale(curSelectView, animation));
            animatorOff.start();
            curSelectView.setBackgroundResource(R.drawable.select_top_menu_comm_bg_shape);

        }
    }

    public static void viewChange5(View curSelectView, boolean hasFocus) {
        if (hasFocus) {
            // 获焦
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F,1.3f);
            animator.setDuration(300).addUpdateListener(animation -> {
                applyScale(curSelectView, animation);
            });
            animator.setInterpolator(new OvershootInterpolator());
            animator.start();
        } else {
            ValueAnimator animatorOff = ValueAnimator.ofFloat(1.3f,1.0F);
            animatorOff
                    .setDuration(300)
                    .addUpdateListener(animation -> applyScale(curSelectView, animation));
            animatorOff.start();
        }
    }

    public static void viewChange5(View curSelectView,View itemView, boolean hasFocus) {
        if (hasFocus) {
            // 获焦
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F,1.03f);
            animator.setDuration(300).addUpdateListener(animation -> {
                applyScale(curSelectView, animation);
            });
            animator.setInterpolator(new OvershootInterpolator());
            animator.start();
        } else {
            ValueAnimator animatorOff = ValueAnimator.ofFloat(1.03f,1.0F);
            animatorOff
                    .setDuration(300)
                    .addUpdateListener(animation -> applyScale(curSelectView, animation));
            animatorOff.start();
        }
    }

    public static void viewChange2(View curSelectView, View itemView, boolean hasFocus) {
        if (hasFocus) {
            // 获焦
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.0f);
            animator.setDuration(300)
                    .addUpdateListener(animation -> {
                applyScale(curSelectView, animation);
            });
            animator.setInterpolator(new OvershootInterpolator());
            animator.start();
            itemView.setBackgroundResource(R.drawable.market_item_frame2);
        } else {
            // 处理失去焦点
            ValueAnimator animatorOff = ValueAnimator.ofFloat(1.0f, 1.0f);
            animatorOff.setDuration(300)
                    .addUpdateListener(animation -> applyScale(curSelectView, animation));
            animatorOff.start();
            itemView.setBackground(null);
        }
    }


    public static void viewChange3(View curSelectView, boolean hasFocus) {
        if (hasFocus) {
            // 获焦
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.10f);
            animator
                    .setDuration(300)
                    .addUpdateListener(animation -> applyScale(curSelectView, animation));
            animator.setInterpolator(new OvershootInterpolator());
            animator.start();
        } else {
            // 处理失去焦点
            ValueAnimator animatorOff = ValueAnimator.ofFloat(1.10f, 1.0F);
            animatorOff
                    .setDuration(300)
                    .addUpdateListener(animation -> applyScale(curSelectView, animation));
            animatorOff.start();
        }
    }

    public static void viewChange6(View curSelectView, View itemView, boolean hasFocus) {
        if (hasFocus) {
            // 获焦
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.05f);
            animator
                    .setDuration(300)
                    .addUpdateListener(animation -> applyScale(curSelectView, animation));
            animator.setInterpolator(new OvershootInterpolator());
            animator.start();
            itemView.setBackgroundResource(R.drawable.market_item_fram3);
        } else {
            // 处理失去焦点
            ValueAnimator animatorOff = ValueAnimator.ofFloat(1.05f, 1.0F);
            animatorOff
                    .setDuration(300)
                    .addUpdateListener(animation -> applyScale(curSelectView, animation));
            animatorOff.start();
            itemView.setBackground(null);
        }
    }

    static void applyScale(View v, ValueAnimator animation) {
        // getAnimatedValue() returns a Float because every animator here is built with ofFloat.
        // The same value goes to X and Y, so the view keeps its proportions.
        v.setScaleX((Float) animation.getAnimatedValue());
        v.setScaleY((Float) animation.getAnimatedValue());
    }

}
