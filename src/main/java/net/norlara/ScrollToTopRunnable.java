/*
 * Posted 1000 ms after the result view is built; it scrolls the page to the top, then starts
 * playAnimation.
 */
package net.norlara;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {
    final CheckResultFragment fragment;

    ScrollToTopRunnable(CheckResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mainView.fullScroll(ScrollView.FOCUS_UP);
        fragment.playAnimation();
    }
}
