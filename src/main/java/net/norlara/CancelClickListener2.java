package net.norlara;

import android.view.View;

/**
 * Cancel button: only closes the prompt. The 15-minute wait still applies.
 */
class CancelClickListener2 implements View.OnClickListener {
    final UsageAccessDialog dialog;
    CancelClickListener2(UsageAccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
