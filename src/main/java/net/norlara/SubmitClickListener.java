/*
 * Passes a click on the bound view to FeedbackActivity.runSubmitFeedback with the owning activity.
 */
package net.norlara;

import android.view.View;

import com.dramenia.FeedbackActivity;

public class SubmitClickListener implements View.OnClickListener {
    final FeedbackActivity owner;

    public SubmitClickListener(FeedbackActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        FeedbackActivity.runSubmitFeedback(owner);
    }
}
