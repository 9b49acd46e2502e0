/*
 * Handles the confirm click of an accessibility permission dialog. It opens the system
 * accessibility settings through the dialog's activity, shows the floating window and starts
 * AccessibilityGuard watching, then dismisses the dialog and calls its DismissCallback if one is
 * set.
 */
package net.norlara;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class AccessibilitySettingsClickListener implements View.OnClickListener {
    final AccessibilityPermissionDialog dialog;

    AccessibilitySettingsClickListener(AccessibilityPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // With NO_HISTORY, the settings screen is removed from the back stack once the user leaves
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.activity.startActivity(intent);
        FloatingWindow.getInstance().show();
        AccessibilityGuard.getInstance().startWatching();
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onDismissed();
        }
    }
}
