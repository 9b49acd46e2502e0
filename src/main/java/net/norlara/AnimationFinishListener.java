/*
 * Passes the end of an animator on to the owning countdown view's finish callback. It calls
 * onAnimationFinished only when that callback is set, so a view with no callback ignores the
 * event.
 */
package net.norlara;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationFinishListener extends AnimatorListenerAdapter {

    final com.CountdownView owner;

    public AnimationFinishListener(final com.CountdownView view) {
        super();
        owner = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        //回调不为空，则触发
        if (com.CountdownView.getFinishCallback(owner) != null) {
            com.CountdownView.getFinishCallback(owner).onAnimationFinished();
        }
    }

}
