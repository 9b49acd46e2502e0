/*
 * Draws an animated ripple with no outside driver. Each onDraw measures the time since the
 * previous frame and adds a ring every third of the ring duration until three exist. It then moves
 * each ring outward by its share of that time, draws the source circle on top and schedules the
 * next frame. Ring width and colour come from each Wave, which is created with this view.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import net.norlara.Wave;

import java.util.ArrayList;
import java.util.List;

/**
 * Ripple view: a filled source circle in the middle and rings (Wave) that leave it one after
 * another, widen to the view's edge while they fade, and start again. It runs whenever it is
 * drawn; nothing has to start it.
 */
public class WaveView extends View {
    private static final int WAVE_COUNT = 3;
    /** Time a ring takes from the source circle to the edge. */
    private static final long WAVE_DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Wave> waves = new ArrayList<>();
    private int waveColor = Color.WHITE;
    private float waveWidth;
    private int fillWaveSourceShapeRadius;
    private long lastFrame;
    private long lastWaveAdded;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp in pixels, for example 6 px at density 3.
        waveWidth = 2 * getResources().getDisplayMetrics().density;
    }

    public static float getWaveWidth(WaveView view) {
        return view.waveWidth;
    }

    public static int getWaveColor(WaveView view) {
        return view.waveColor;
    }

    /**
     * Colours the source circle at once and each ring from its next start.
     */
    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    public void setFillWaveSourceShapeRadius(int radiusPx) {
        fillWaveSourceShapeRadius = radiusPx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // The first frame moves nothing, since there is no earlier frame to measure from.
        long elapsed = lastFrame == 0 ? 0 : now - lastFrame;
        lastFrame = now;
        // lastWaveAdded starts at 0, so the first ring appears on the first frame; later ones
        // follow 1000 ms apart (3000 / 3), which spaces the three rings evenly.
        if (waves.size() < WAVE_COUNT && now - lastWaveAdded >= WAVE_DURATION / WAVE_COUNT) {
            waves.add(new Wave(this, this));
            lastWaveAdded = now;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Room for a ring between the source circle and the nearer edge: a 400 x 300 px view with
        // a 30 px source gives 150 - 30 = 120 px.
        float max = Math.min(cx, cy) - fillWaveSourceShapeRadius;
        paint.setStyle(Paint.Style.STROKE);
        for (Wave wave : waves) {
            // At 120 px and a 16 ms frame a ring moves 120 * 16 / 3000 = 0.64 px, so it crosses in
            // 3000 ms.
            wave.radius += max * elapsed / WAVE_DURATION;
            if (wave.radius > max) {
                wave.reset();
            }
            paint.setStrokeWidth(wave.width);
            paint.setColor(wave.color);
            // Fades linearly with distance: at 60 of 120 px a ring keeps half its colour's alpha.
            // Math.max keeps the divisor at least 1 when the view is no larger than the source.
            paint.setAlpha((int) (Color.alpha(wave.color) * (1 - wave.radius / Math.max(max, 1))));
            canvas.drawCircle(cx, cy, fillWaveSourceShapeRadius + wave.radius, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(waveColor);
        canvas.drawCircle(cx, cy, fillWaveSourceShapeRadius, paint);
        // Requests the next frame, so the view redraws on every frame while it is shown.
        postInvalidateOnAnimation();
    }
}
