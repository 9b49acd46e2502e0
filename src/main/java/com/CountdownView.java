/*
 * Counts down whole seconds by redrawing. setup or start sets remaining to duration / 1000,
 * CountdownHandler lowers it once a second, and onDraw turns remaining and offset into the arc,
 * the number and the ring's radius. The static accessors open the private state to code that holds
 * the view, such as the handler and the listeners built in getEndAnimator.
 */
package com;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import net.norlara.AnimationFinishListener;
import net.norlara.CountdownHandler;
import net.norlara.OffsetUpdateListener;
import net.norlara.OnFinishCallback;

/**
 * The splash's countdown ring: the seconds left in its middle and an arc that shrinks by one step
 * a second. start() ticks once a second through CountdownHandler; at zero the end animator shrinks
 * the ring away (OffsetUpdateListener), and its end (AnimationFinishListener) calls the callback.
 */
public class CountdownView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int ringBgColor = Color.BLACK;
    private int ringColor = Color.BLUE;
    /**
     * Given in pixels. Half of it is taken off the radius so that the stroke stays inside the
     * view.
     */
    private int strokeWidth = 10;
    private int duration;
    private int remaining;
    private int offset;
    private OnFinishCallback finishCallback;
    private final Handler countdownHandler = new CountdownHandler(this);
    private ValueAnimator endAnimator;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colours of the ring's track and of its arc, the stroke in px and the countdown in ms.
     */
    public void setup(int ringBgColor, int ringColor, int strokeWidth, int duration) {
        this.ringBgColor = ringBgColor;
        this.ringColor = ringColor;
        this.strokeWidth = strokeWidth;
        this.duration = duration;
        // Whole seconds, rounded down: 3500 ms gives 3. Under 1000 ms gives 0, so no arc is drawn
        // and isFinished is true at once.
        this.remaining = duration / 1000;
        invalidate();
    }

    public void setCallBack(OnFinishCallback callback) {
        this.finishCallback = callback;
    }

    public void start() {
        remaining = duration / 1000;
        offset = 0;
        // Clears any earlier tick chain, so a second start does not make the count fall twice a
        // second.
        countdownHandler.removeCallbacksAndMessages(null);
        // The first tick comes a full second after start, so the starting number shows for one
        // second.
        countdownHandler.sendEmptyMessageDelayed(0, 1000L);
        invalidate();
    }

    /**
     * True from the last tick on, while the end animation runs and after.
     */
    public boolean isFinished() {
        return remaining <= 0;
    }

    public static OnFinishCallback getFinishCallback(CountdownView view) {
        return view.finishCallback;
    }

    public static void decrementRemaining(CountdownView view) {
        view.remaining--;
    }

    public static int getRemaining(CountdownView view) {
        return view.remaining;
    }

    public static Handler getCountdownHandler(CountdownView view) {
        return view.countdownHandler;
    }

    public static ValueAnimator getEndAnimator(CountdownView view) {
        if (view.endAnimator == null) {
            // Built once, on first use, so the shrink distance is half the smaller side at that
            // moment: a 200 by 120 view animates 0 to 60 over 300 ms.
            view.endAnimator = ValueAnimator.ofInt(0, Math.min(view.getWidth(), view.getHeight()) / 2);
            view.endAnimator.setDuration(300);
            view.endAnimator.addUpdateListener(new OffsetUpdateListener(view));
            view.endAnimator.addListener(new AnimationFinishListener(view));
        }
        return view.endAnimator;
    }

    public static void setOffset(CountdownView view, int offset) {
        view.offset = offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // the offset (0 or less) shrinks the ring during the end animation
        float radius = Math.min(cx, cy) - strokeWidth / 2f + offset;
        // Once the shrink takes the radius to zero or below, nothing is drawn at all.
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ringBgColor);
        canvas.drawCircle(cx, cy, radius, paint);
        int total = duration / 1000;
        if (total > 0 && remaining > 0) {
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setColor(ringColor);
            // Sweeps clockwise from twelve o'clock: 3 of 5 seconds left gives 360 * 3 / 5 = 216
            // degrees.
            canvas.drawArc(oval, -90, 360f * remaining / total, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ringBgColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius * 0.8f);
        // Subtracting half of descent + ascent (ascent is negative) centres the digits on cy. The
        // number never shows below 0.
        canvas.drawText(String.valueOf(Math.max(remaining, 0)), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
