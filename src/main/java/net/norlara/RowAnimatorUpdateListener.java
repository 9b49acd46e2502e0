/*
 * Moves one row's root horizontally on each frame of slideRow's animator.
 */
package net.norlara;

import android.animation.ValueAnimator;

class RowAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BoostFragment fragment;
    final AppViewHolder holder;

    RowAnimatorUpdateListener(BoostFragment fragment, AppViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The Integer cast holds because slideRow builds the animator with ValueAnimator.ofInt.
        int value = (Integer) valueAnimator.getAnimatedValue();//e. 平移的距离
        holder.root.setX(value);//e. 平移条目的根视图
    }
}
