/*
 * A filled variant of FlowNormalView. It has no glow, and the shape is painted either with a
 * left-to-right gradient or a solid colour. It reuses the parent's movement and interpolation
 * unchanged and only replaces how each frame is painted.
 */
package com.aldaza.apphelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

public class FlowSolidView extends FlowNormalView {

    public int startColor;
    public int endColor;
    public LinearGradient gradient;

    public FlowSolidView(Context context) {
        super(context);
    }

    public FlowSolidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowSolidView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from the parent constructor, so it runs before this class's own fields are assigned.
     * It only touches fillPaint, which super.init has just created.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Stores both colours without touching the paint and without the parent's -1 rule. Until it is
     * called, both stay 0, which draws fully transparent.
     */
    @Override
    public void setColors(int fromColor, int toColor) {
        startColor = fromColor;
        endColor = toColor;
    }

    @Override
    public void drawShape(Canvas canvas, RoundRectF r) {
        // The gradient is rebuilt every frame so it spans the rectangle's current left and right
        // edges. Equal colours clear the shader and paint one solid colour.
        if (startColor != endColor) {
            gradient = new LinearGradient(r.left, r.top, r.right, r.top, startColor, endColor, Shader.TileMode.CLAMP);
            fillPaint.setShader(gradient);
        } else {
            fillPaint.setShader(null);
            fillPaint.setColor(startColor);
        }

        canvas.drawRoundRect(r, r.radius, r.radius, fillPaint);
    }

}
