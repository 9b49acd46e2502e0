/*
 * Asks the owning PowerCleaner to clean the next app when its animator ends, so each refresh
 * animation moves the cleaning sequence on by one app.
 */
package net.norlara;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 作用：刷新动画监听
 */
class RefreshAnimatorListener extends AnimatorListenerAdapter {

    final PowerCleaner owner;

    RefreshAnimatorListener(final PowerCleaner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);

        //清理下一个应用
        owner.cleanNextApp();

    }
}
