/*
 * A click listener that dismisses the AccessibilityPermissionDialog it was built with; the
 * dialog's cancel button uses it.
 */
package net.norlara;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AccessibilityPermissionDialog dialog;

    DismissClickListener(AccessibilityPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
