/*
 * Draws three dots that pulse in size. createAnimators builds one endless 750 ms animator per dot,
 * going from 1.0 to 0.3 and back, with start delays of 120, 240 and 360 ms. Each animator writes
 * into scales, which onDraw applies as that dot's scale.
 */
package net.norlara;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class DotsIndicator extends Indicator {
    /**
     * Starting scales, used until the animators write their first values.
     */
    float[] scales = {0.3f, 0.7f, 1.0f};
    private ValueAnimator animator;

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        int[] delays = {120, 240, 360};
        for (int i = 0; i < 3; i++) {
            animator = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);
            animator.addUpdateListener(new DotScaleUpdateListener(this, i));
            // Each animator is started here, before the list is returned.
            animator.start();
            animators.add(animator);
        }
        return animators;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        // For a 100 by 60 view, width is 60 - 20 = 40 and the radius is about 6.67. startX is 50 -
        // (13.33 + 10), about 26.67, so the middle dot is centred at x = 50.
        float width = Math.min(getViewWidth(), getViewHeight()) - 10 * 2;
        float circleR = width / 6;
        float startX = getViewWidth() / 2 - (circleR * 2 + 10);
        float cy = getViewHeight() / 2;
        for (int i = 0; i < 3; i++) {
            float cx = circleR * 2 * i + startX + i * 10;
            canvas.save();
            canvas.translate(cx, cy);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, circleR, paint);
            canvas.restore();
        }
    }
}
