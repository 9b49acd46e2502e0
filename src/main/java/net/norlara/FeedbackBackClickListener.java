package net.norlara;

import android.view.View;

import com.dramenia.FeedbackActivity;

public class FeedbackBackClickListener implements View.OnClickListener {
    final FeedbackActivity owner;

    public FeedbackBackClickListener(FeedbackActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Closes FeedbackActivity without calling runSubmitFeedback.
        owner.finish();
    }
}
