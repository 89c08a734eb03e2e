/*
 * Draws a circular progress ring. The setters store max and progress and invalidate, so each
 * change is picked up on the next onDraw. Both paints share one stroke width of 6 dp.
 */
package com.aldaza.apphelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度：灰色圆环上按 progress / max 画出白色圆弧
 */
public class MyProgressCircle extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public MyProgressCircle(Context context) {
        this(context, null);
    }

    public MyProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scales 6 dp to pixels; at density 2 the stroke is 12 px.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x80FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(0xFFFFFFFF);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the path, so insetting the oval by half its width keeps the
        // ring inside the view's bounds.
        float inset = trackPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, trackPaint);
        // Skipping max of zero or less avoids a division by zero; in that case only the track is
        // drawn.
        if (max > 0) {
            // The arc starts at twelve o'clock (-90°) and sweeps clockwise; progress 25 of max 100
            // gives 90°, and progress above max is clamped to a full 360°.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, arcPaint);
        }
    }
}
