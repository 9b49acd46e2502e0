package net.norlara;

import android.view.View;

class NoButtonClickListener implements View.OnClickListener {
    final StartAdCallback callback;

    NoButtonClickListener(StartAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The native ad's own button ends the splash, just as the countdown finishing does.
        this.callback.owner.onCountdownFinished();
    }
}
