/*
 * Updates the remaining-character counter for the feedback text, and enables sending only when the
 * email field is non-empty and this text is non-blank.
 */
package net.norlara;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dramenia.FeedbackActivity;
import com.network.doctor.wifiinfo.R;

public class SendWordsTextWatcher implements TextWatcher {
    final FeedbackActivity owner;

    public SendWordsTextWatcher(FeedbackActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 400 minus the current length, so 150 characters leave 250.
        FeedbackActivity.setRemainingCount(owner, 400 - editable.length());
        // Shown as the count, a space, then the sendwords string resource.
        FeedbackActivity.getCounterView(owner).setText(FeedbackActivity.getRemainingCount(owner) + " " + owner.getResources().getString(R.string.sendwords));
        // The email check does not trim, so an email field holding only spaces passes it, unlike
        // this field's check.
        if (TextUtils.isEmpty(FeedbackActivity.getEmailField(owner).getText().toString())) {
            FeedbackActivity.setSendEnabled(owner, false);
        } else if (editable.length() <= 0 || TextUtils.isEmpty(editable.toString().trim())) {
            FeedbackActivity.setSendEnabled(owner, false);
        } else {
            FeedbackActivity.setSendEnabled(owner, true);
        }
    }
}
