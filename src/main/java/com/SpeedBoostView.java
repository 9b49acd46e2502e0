/*
 * Draws a full faint track, then the free share in white from twelve o'clock and the in-use share
 * in orange after it. play only scales both sweeps through shown.
 */
package com;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import net.norlara.BaseCanvasView;

/**
 * The boost screen's gauge: a ring split in two arcs in the ratio of the two values that
 * setValues gets (free, then in use); play draws them in over one second.
 */
public class SpeedBoostView extends BaseCanvasView implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Set to 1 so that, before setValues, the whole ring counts as free.
     */
    private float freeValue = 1;
    private float usedValue;
    /**
     * Animation progress from 0 to 1. It is 0 until play runs, so at first only the track shows.
     */
    private float shown;
    private final RectF oval = new RectF();

    public SpeedBoostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValues(float free, float used) {
        this.freeValue = free;
        this.usedValue = used;
        invalidate();
    }

    public void play() {
        // Each call builds a new animator with this view as listener, so the fill restarts from 0.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        shown = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // width, height, density and paint come from BaseCanvasView, and the stroke is 10 dp.
        float stroke = 10 * density;
        float size = Math.min(width, height) - stroke;
        oval.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        float sum = freeValue + usedValue;
        // Example: free 3 and used 1 give a free sweep of 270 and an in-use sweep of 90. With both
        // at 0 the ring is all free.
        float freeSweep = sum <= 0 ? 360 : 360 * freeValue / sum;
        paint.setColor(0x66FFFFFF);
        canvas.drawArc(oval, -90, 360, false, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawArc(oval, -90, freeSweep * shown, false, paint);
        paint.setColor(0xFFF5A623);
        // Starts where the white arc will end, not where it is now, so midway the orange 45
        // degrees begin at nine o'clock.
        canvas.drawArc(oval, -90 + freeSweep, (360 - freeSweep) * shown, false, paint);
    }
}
