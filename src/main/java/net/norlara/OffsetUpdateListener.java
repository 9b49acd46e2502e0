/*
 * Negates each animated integer and stores it as the countdown view's offset, then redraws. For
 * example, an animated value of 40 sets the offset to -40.
 */
package net.norlara;

import android.animation.ValueAnimator;

public class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final com.CountdownView owner;

    public OffsetUpdateListener(final com.CountdownView view) {
        owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        //获取偏移量
        int animatedValue = ((Integer) animation.getAnimatedValue()).intValue();

        //改变当前偏移量
        com.CountdownView.setOffset(owner, -animatedValue);

        //重绘
        owner.invalidate();
    }
}
