/*
 * Animator listener whose end callback only calls the adapter's default and adds no behaviour of
 * its own.
 */
package net.norlara;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 作用：空动画监听器
 */
class EmptyAnimatorListener extends AnimatorListenerAdapter {

    final PowerCleaner owner;

    EmptyAnimatorListener(final PowerCleaner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
    }
}
