package net.norlara;

import com.app.progress.CircleProgressView;

public class DelayedStartRunnable implements Runnable {
    final CircleProgressView view;

    public DelayedStartRunnable(CircleProgressView view) {
        this.view = view;
    }

    /**
     * Tries the start again; it posts itself anew while the view still has no size.
     */
    @Override
    public void run() {
        view.start();
    }
}
