/*
 * Calls FeedbackActivity.setSendEnabled with true only while both this field and the activity's
 * message field hold non-blank text.
 */
package net.norlara;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dramenia.FeedbackActivity;

public class InputTextWatcher implements TextWatcher {
    final FeedbackActivity owner;

    public InputTextWatcher(FeedbackActivity ownerArg) {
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
        // Trimming makes whitespace-only text count as empty, so "   " passes false.
        if (editable.length() <= 0 || TextUtils.isEmpty(editable.toString().trim())) {
            FeedbackActivity.setSendEnabled(owner, false);
        } else if (TextUtils.isEmpty(FeedbackActivity.getMessageField(owner).getText().toString().trim())) {
            // Reached when this field has text but the message field, re-read on each change, is
            // blank.
            FeedbackActivity.setSendEnabled(owner, false);
        } else {
            FeedbackActivity.setSendEnabled(owner, true);
        }
    }
}
