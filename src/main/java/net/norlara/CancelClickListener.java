package net.norlara;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ResultDialogCallback callback;

    CancelClickListener(ResultDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The native ad's own button ends the splash, just as the countdown finishing does.
        this.callback.owner.onCountdownFinished();
    }
}
