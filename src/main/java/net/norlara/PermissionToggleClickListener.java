/*
 * Applies the settings toggle to the memory, charge, Wi-Fi and call-end settings together, logs an
 * on or off event, and refreshes the screen.
 */
package net.norlara;

import android.content.Intent;
import android.view.View;

import com.SettingsActivity;
import com.quanenix.guide.SettingsLauncherActivity;
import com.doctor.app.DoctorApplication;

public class PermissionToggleClickListener implements View.OnClickListener {
    final SettingsActivity owner;

    public PermissionToggleClickListener(SettingsActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Recorded on every click, whichever state the toggle is in.
        PrefsHelper.putBoolean(AppConstants.PREF_PERMISSION_TOGGLED, true);
        if (owner.getToggle().isChecked()) {
            MemorySettings.setMemoryEnabled(true);
            ChargeSettings.setChargeEnabled(true);
            WifiSettings.setWifiEnabled(true);
            CallEndSettings.getInstance().setCallEndEnabled(true);
            DoctorApplication.logEvent(AppConstants.EVENT_PERMISSION_ON, null, null);
            // Only when turning on, and only where SettingsLauncherActivity.isVendorDevice returns
            // true, is SettingsLauncherActivity started.
            if (SettingsLauncherActivity.isVendorDevice()) {
                owner.startActivity(new Intent(owner, SettingsLauncherActivity.class));
            }
        } else {
            MemorySettings.setMemoryEnabled(false);
            ChargeSettings.setChargeEnabled(false);
            WifiSettings.setWifiEnabled(false);
            CallEndSettings.getInstance().setCallEndEnabled(false);
            DoctorApplication.logEvent(AppConstants.EVENT_PERMISSION_OFF, null, null);
        }
        // Runs in both branches, so the screen is refreshed after the settings change.
        owner.refreshState();
    }
}
