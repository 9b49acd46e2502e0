/*
 * Dispatches timer messages to the fragment. advance and animateNext each post their own next
 * message, so each chain runs until its method stops posting.
 */
package net.norlara;

import android.os.Handler;
import android.os.Message;

/**
 * 1. ApplyAppsRunnable --> sendEmptyMessageDelayed(what=1) --> handleMessage
 * 1. onclick --> sendEmptyMessage(what=2) --> handleMessage
 * 2. handleMessage --> what=1 --> advance
 * 3. handleMessage --> what=2 --> animateNext
 */
class BoostHandler extends Handler {
    final BoostFragment fragment;

    BoostHandler(BoostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages with any other what value are ignored.
        if (message.what == 1) {
            fragment.advance();
        }
        if (message.what == 2) {
            fragment.animateNext();
        }
    }
}
