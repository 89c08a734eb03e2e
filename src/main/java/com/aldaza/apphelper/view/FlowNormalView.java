/*
 * Draws a rounded rectangle that glides from startRect to endRect over t milliseconds, eased by
 * the interpolators. While running, it is surrounded by a 40-step fading glow. Callers set
 * startRect, endRect, startTime, t and totalDistance; each onDraw then computes the eased
 * distance, places currentRect on the line between the two rectangles and draws it. The animating
 * and reverse flags are cleared once the distance reaches the total. onDraw itself never requests
 * another frame.
 */
package com.aldaza.apphelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class FlowNormalView extends View {

    public static final Interpolator ACCELERATE_DECELERATE = new AccelerateDecelerateInterpolator();
    public static final Interpolator DECELERATE = new DecelerateInterpolator();
    public static final Interpolator ACCELERATE = new AccelerateInterpolator();

    /**
     * A RectF that also carries its corner radius, so position and rounding can be interpolated
     * together.
     */
    public class RoundRectF extends RectF {

        public float radius;

        public void copyFrom(RoundRectF r) {
            this.left = r.left;
            this.right = r.right;
            this.top = r.top;
            this.bottom = r.bottom;
            this.radius = r.radius;
        }
    }

    /**
     * startRect and endRect are the ends of the move, currentRect is the frame being drawn, and
     * borderRect is scratch space for the glow rings.
     */
    public RoundRectF startRect;
    public RoundRectF currentRect;
    public RoundRectF endRect;
    public RoundRectF borderRect;
    public Paint fillPaint;
    public Paint borderPaint;
    public Paint clearPaint;

    public float strokeWidth;
    /**
     * Ratio of screen width to 1920, used to scale the default stroke; for example, a 1280-wide
     * screen gives 0.667 and a 1.33 px stroke.
     */
    public float density;

    public boolean animating = false;

    public int shape = 0;
    public int prevShape = 0;
    public int frameCount = 0;
    public int pendingShape = 0;
    public float defaultRadius;
    public int cornerShape = 0;
    public int lastShape = 0;
    public int nextShape = 0;
    public boolean smooth = true;
    public boolean reverse = false;
    public boolean finishing = false;

    public int fillColor = 0xffffffff;
    public int borderColor = 0xff000000;

    public long startTime = 0;
    public long t = 0;
    public float totalDistance = 0;

    public FlowNormalView(Context context) {
        super(context);

        init(context);
    }

    public FlowNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public FlowNormalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * Only hides the glow on later frames; the movement itself carries on.
     */
    public void stop() {
        finishing = true;
    }

    /**
     * -1 leaves a colour unchanged. Opaque white, 0xffffffff, is the same int as -1, so white
     * passed here is also left unchanged.
     */
    public void setColors(int fillColor, int borderColor) {
        if (fillColor != -1) {
            this.fillColor = fillColor;
            fillPaint.setColor(fillColor);
        }

        if (borderColor != -1) {
            this.borderColor = borderColor;
            borderPaint.setColor(borderColor);
        }
    }

    /**
     * Returns how far along the move is, from 0 to totalDistance. For example, with t 300 and 150
     * ms elapsed, the forward curve gives 0.5 of the total, and the reverse DECELERATE curve gives
     * 0.75. Once the time is up, it returns the full total.
     */
    private float getCurrDistance() {
        long t0 = System.currentTimeMillis();
        if (t0 >= startTime + t) {
            return totalDistance;
        } else {
            float timePart = (t0 - startTime) / (float) t;
            if (reverse) {
                return totalDistance * DECELERATE.getInterpolation(timePart);
            } else {
                return totalDistance * ACCELERATE_DECELERATE.getInterpolation(timePart);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawFrame(canvas);
    }

    public void drawShape(Canvas canvas, RoundRectF r) {
        borderRect.copyFrom(r);

        if (!finishing) {
            borderPaint.setStrokeWidth(1);
            // Draws 40 one-pixel outlines, each grown by i on every side. Alpha follows 150 times
            // the squared fraction (40 - i) / 40: i 0 gives 150, i 20 gives 37, and i 39 gives 0.
            for (float i = 0; i < 40; i++) {
                borderRect.left = r.left - i;
                borderRect.top = r.top - i;
                borderRect.right = r.right + i;
                borderRect.bottom = r.bottom + i;
                borderRect.radius = r.radius + i;

                float a = (40 - i) / 40;
                int alpha = (int) (150 * ACCELERATE.getInterpolation(a));
                borderPaint.setAlpha(alpha);
                canvas.drawRoundRect(borderRect, borderRect.radius, borderRect.radius, borderPaint);
            }
        }
        // fillPaint uses STROKE style here, so the shape itself is an outline of strokeWidth.
        canvas.drawRoundRect(r, r.radius, r.radius, fillPaint);
    }

    public void drawOverlay(Canvas canvas, RectF r) {

    }

    /**
     * Each edge and the radius move by the fraction d / totalDistance; for example, left 100 to
     * 300 at half the distance gives 200.
     */
    public final void drawFrame(Canvas canvas) {
        float d = getCurrDistance();

        // With zero distance, currentRect keeps whatever it last held, which also avoids dividing
        // by zero.
        if (totalDistance != 0) {
            currentRect.left = startRect.left + (endRect.left - startRect.left) * d / totalDistance;
            currentRect.right = startRect.right + (endRect.right - startRect.right) * d / totalDistance;
            currentRect.top = startRect.top + (endRect.top - startRect.top) * d / totalDistance;
            currentRect.bottom = startRect.bottom + (endRect.bottom - startRect.bottom) * d / totalDistance;
            currentRect.radius = startRect.radius + (endRect.radius - startRect.radius) * d / totalDistance;
        }

        // Rectangles 0.1 px or smaller in either dimension are not drawn.
        if (currentRect.width() > 0.1F && currentRect.height() > 0.1F) {
            drawShape(canvas, currentRect);
            drawOverlay(canvas, currentRect);
        }

        // The 0.1 tolerance absorbs float rounding so the end of the move is still detected.
        if (Math.abs(d - totalDistance) < 0.1F) {
            reverse = false;
            animating = false;
        }
    }

    public void init(Context context) {
        startRect = new RoundRectF();
        currentRect = new RoundRectF();
        endRect = new RoundRectF();
        borderRect = new RoundRectF();
        density = (float) context.getResources().getDisplayMetrics().widthPixels / 1920;
        strokeWidth = 2 * density;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.STROKE);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(0xff000000);
        // DST_OUT erases destination pixels wherever this paint draws.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void setDefaultRadius(float r) {
        this.defaultRadius = r;
    }

    public void setNextShape(int shape) {
        nextShape = shape;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    /**
     * Non-positive widths are ignored. Only the shape's stroke changes; the glow stays at 1 px.
     */
    public void setStrokeWidth(float width) {
        if (width > 0) {
            this.strokeWidth = width;
            fillPaint.setStrokeWidth(width);
        }
    }
}
