/*
 * Starts the owning PowerCleaner's icon animation when the animator it listens to ends, so one
 * animation runs after the other.
 */
package net.norlara;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 作用：结束监听器
 */
class EndAnimatorListener extends AnimatorListenerAdapter {

    final PowerCleaner owner;

    EndAnimatorListener(final PowerCleaner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);

        //启动图标动画
        owner.startIconAnimation();

    }
}
