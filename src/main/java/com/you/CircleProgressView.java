/*
 * Draws a filled inner circle and one stroked ring whose radius a ValueAnimator drives through
 * WaveEvaluator. startAnimation sets the colours and stroke, then runs the animator from point
 * (0,0) to (1,1). onSizeChanged fixes the inner radius, and onDraw shows the ring only once it
 * lies outside the inner circle. stopAnimation cancels and clears the animator and hides the ring.
 */
package com.you;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import net.norlara.BaseCanvasView;
import net.norlara.WaveEvaluator;

/**
 * Ripple circle: a filled inner circle and a ring that WaveEvaluator widens from the inner edge
 * to the view's edge once per period.
 */
public class CircleProgressView extends BaseCanvasView {
    /** Inner circle radius as a share of half the view's smaller side. */
    private static final float INNER_RATIO = 0.6f;

    /** Ring radius in px, written by WaveEvaluator on each frame. */
    public int radius;
    /** Inner circle radius in px. */
    public float innerRadius;
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a 200 x 300 px view gives 100 * 0.6 = 60 px.
        innerRadius = Math.min(w, h) / 2f * INNER_RATIO;
    }

    /**
     * Plays the ring count + 1 times, each durationMs long, around an inner circle of innerColor;
     * the ring line is ringWidthDp wide.
     */
    public void startAnimation(int durationMs, int count, int innerColor, float ringWidthDp) {
        // Cancelling first leaves at most one animator running, so two never change radius at
        // once.
        stopAnimation();
        innerPaint.setColor(innerColor);
        paint.setStyle(Paint.Style.STROKE);
        // Converts the width to pixels with the density from BaseCanvasView; 2 dp at density 3 is
        // 6 px.
        paint.setStrokeWidth(ringWidthDp * density);
        animator = ValueAnimator.ofObject(new WaveEvaluator(this), new PointF(0, 0), new PointF(1, 1));
        animator.setDuration(durationMs);
        // setRepeatCount counts repeats after the first run, and RESTART begins each one from the
        // start value.
        animator.setRepeatCount(count);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Setting radius to 0 hides the ring on the next draw, because onDraw skips a ring inside
        // the inner circle.
        radius = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, innerRadius, innerPaint);
        // With a 60 px inner circle, a ring at exactly 60 px stays hidden; it shows from 61 px.
        if (radius > innerRadius) {
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
