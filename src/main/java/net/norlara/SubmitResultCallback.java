/*
 * Reports the feedback submission result with a toast and re-enables the send button in both
 * outcomes.
 */
package net.norlara;

import android.widget.Toast;

import com.dramenia.FeedbackActivity;
import com.network.doctor.wifiinfo.R;

public class SubmitResultCallback extends RequestCallback {
    final FeedbackActivity owner;

    public SubmitResultCallback(FeedbackActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(owner, R.string.submitted_success, Toast.LENGTH_SHORT).show();
        FeedbackActivity.getSendButton(owner).setEnabled(true);
        // On success the screen closes; on failure it stays open so the feedback can be sent
        // again.
        owner.finish();
    }

    @Override
    public void onFailure(String err) {
        FeedbackActivity.getSendButton(owner).setEnabled(true);
        Toast.makeText(owner, R.string.submitted_error, Toast.LENGTH_SHORT).show();
    }
}
