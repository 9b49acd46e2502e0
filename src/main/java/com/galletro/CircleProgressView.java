/*
 * Draws a gauge-style ring: a 270-degree arc starting at 135 degrees, a thinner track underneath
 * and a thicker colored progress arc on top, each with rounded ends. onMeasure sizes the ring from
 * the smaller view side, setProgress turns a value out of 100 into a sweep angle and a color and
 * requests a redraw, and onDraw paints the track and then the progress from those fields. The
 * paint, density, width and height come from BaseCanvasView.
 */
package com.galletro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import net.norlara.BaseCanvasView;

public class CircleProgressView extends BaseCanvasView
{
    float            strokeScale   = 2f / 3;
    private float    progressSweep = 0;
    /**
     * Despite its name this is the ring's diameter: the oval in onDraw spans radius across, and
     * pointOnCircle uses radius / 2.
     */
    private float    radius;
    private float    strokeWidth   = 6 * density;
    private float    maxProgress   = 100f;
    private int      trackColor    = 0x40ffffff;
    /**
     * Holds 0 until the first setProgress call, which is the color the progress arc and its dots
     * use until then.
     */
    private int      progressColor;
    private int      typeColor     = 0xff7ed321;

    public CircleProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // Point on the ring for an angle measured from the arc start at 135 degrees
    private float[] pointOnCircle(float deg)
    {
        // Canvas angles run clockwise from three o'clock with y pointing down, so 0 maps to 135
        // degrees (lower left) and 270 maps to 405, reduced to 45 (lower right).
        float tmpDeg = deg + 135;
        if (tmpDeg > 360)
        {
            tmpDeg = tmpDeg % 360;
        }
        float[] res = new float[2];
        res[0] = (float) (width / 2f + Math.cos((tmpDeg / 180) * Math.PI) * radius / 2d);
        res[1] = (float) (height / 2f + Math.sin((tmpDeg / 180) * Math.PI) * radius / 2d);
        return res;
    }

    /**
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        RectF oval = new RectF((width - radius) / 2f, (height - radius) / 2f,
                (width + radius) / 2f, (height + radius) / 2f);

        // draw the progress track ring
        paint.setStrokeWidth(strokeWidth * strokeScale);

        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(oval, 135, 270, false, paint);

        // draw the track ring start point
        paint.setStyle(Paint.Style.FILL);
        float[] startPoint = pointOnCircle(0);
        canvas.drawCircle(startPoint[0], startPoint[1], strokeWidth / 2 * strokeScale, paint);

        // draw the track ring end point
        float[] endPoint = pointOnCircle(270);
        float offset = strokeWidth / 2 * strokeScale;
        RectF endOval = new RectF(endPoint[0] - offset, endPoint[1] - offset, endPoint[0] + offset,
                endPoint[1] + offset);
        // A 182-degree wedge from 43 degrees, centered near 134 degrees, which at the 45-degree
        // end point is the ring's clockwise direction, so the cap rounds the track's end outward.
        canvas.drawArc(endOval, 135 - 92, 182, true, paint);

        // draw the progress ring
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(oval, 135, progressSweep, false, paint);

        // draw the progress ring start point
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(startPoint[0], startPoint[1], strokeWidth / 2, paint);

        // draw the progress ring end point
        float[] progressEndPoint = pointOnCircle(progressSweep);
        canvas.drawCircle(progressEndPoint[0], progressEndPoint[1], strokeWidth / 2, paint);
    }

    /**
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Subtracting strokeWidth keeps the full-width progress stroke inside the view; a 200 by
        // 300 view with a stroke of 12 gives a diameter of 188.
        radius = height > width ? width : height;
        radius -= strokeWidth;
    }

    public void setProgress(float progress)
    {
        // For example progress 75 gives a sweep of 202.5 degrees and, being at least 60 but under
        // 90, the second color.
        progressSweep = progress / maxProgress * 270f;

        if (progress < maxProgress * 0.6)
        {
            progressColor = typeColor;
        }
        else if (progress < maxProgress * .9)
        {
            progressColor = 0xfff5a623;
        }
        else
        {
            progressColor = 0xfff55223;
        }

        invalidate();
    }

    public void setTypeColor(int color)
    {
        // Neither recolors nor redraws. The new color appears on the next setProgress call below
        // 60%.
        typeColor = color;
    }
}
