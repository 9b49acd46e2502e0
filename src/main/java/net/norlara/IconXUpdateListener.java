/*
 * Writes each animated float straight into the x position of the owner's recycler view, so a float
 * animator slides the icon list sideways.
 */
package net.norlara;

import android.animation.ValueAnimator;

/**
 * 作用：图标x坐标更新监听器
 */
class IconXUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final PowerCleaner owner;

    IconXUpdateListener(final PowerCleaner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {

        //更新图标x坐标
        owner.recyclerView.setX((Float) animation.getAnimatedValue());
    }
}
