/*
 * Draws a progress bar from the width, height and paint kept by BaseCanvasView: first the grey
 * track across the full width, then the filled part over it. Each setter stores its value and
 * invalidates, so onDraw reads the latest progress, max, colour and bar height.
 */
package com.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import net.norlara.BaseCanvasView;

/**
 * A flat progress bar, drawn along the bottom of the view: a grey track and, over it, the
 * progress in its colour.
 */
public class HorizontalProgressView extends BaseCanvasView {
    private int progress;
    private int max = 100;
    private int progressColor = 0xFF2FBF71;
    /**
     * Bar height in pixels; setHorizontalWidth sets this height.
     */
    private int barHeight = 4;

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setHorizontalProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setHorizontalWidth(int px) {
        this.barHeight = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = height - barHeight;
        paint.setColor(0xFFDDDDDD);
        canvas.drawRect(0, top, width, height, paint);
        paint.setColor(progressColor);
        // Progress above max fills the whole width, and a max of 0 or below draws no fill. For
        // example, width 300 with progress 30 of 100 gives 90 px.
        float done = max <= 0 ? 0 : width * Math.min(progress, max) / (float) max;
        canvas.drawRect(0, top, done, height, paint);
    }
}
