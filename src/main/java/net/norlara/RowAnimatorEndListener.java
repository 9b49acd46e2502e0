/*
 * End listener on each row slide that only calls the base method, so the end of a slide triggers
 * nothing; the what=2 timer paces the rows.
 */
package net.norlara;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RowAnimatorEndListener extends AnimatorListenerAdapter{
    final BoostFragment fragment;

    RowAnimatorEndListener(BoostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
