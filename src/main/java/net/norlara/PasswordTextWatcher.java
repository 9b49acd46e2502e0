/*
 * TextWatcher that rechecks the password after every edit and sets the dialog's OK button enabled
 * state from the result.
 */
package net.norlara;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Turns the password dialog's OK button on once the typed password is long enough.
 */
class PasswordTextWatcher implements TextWatcher {
    final WifiPasswordDialog dialog;

    PasswordTextWatcher(WifiPasswordDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only the finished text matters, so the other two callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Leading and trailing spaces are trimmed first, so "  abc  " is checked as "abc".
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The dialog asks only for a secured network's password (code 2 stands for any of them).
        dialog.okButton.setEnabled(WifiUtils.isValidPassword(2, s.toString().trim()));
    }
}
