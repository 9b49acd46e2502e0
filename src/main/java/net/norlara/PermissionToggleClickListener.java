package net.norlara;

import android.view.View;

import com.SettingsActivity;
import com.doctor.app.DoctorApplication;

public class PermissionToggleClickListener implements View.OnClickListener {
    final SettingsActivity owner;

    public PermissionToggleClickListener(SettingsActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Records that the toggle was touched, whichever way it went.
        PrefsHelper.putBoolean2(AppConstants.PREF_PERMISSION_TOGGLED, true);
        // The checked state read here turns all four features on or off together, and the choice
        // is logged.
        if (owner.getToggle().isChecked()) {
            MemorySettings.setEnabled(true);
            ChargeSettings.setEnabled(true);
            WifiSettings.setEnabled(true);
            CallEndSettings.getInstance().setEnabled(true);
            DoctorApplication.logEvent(AppConstants.EVENT_PERMISSION_ON, null, null);
        } else {
            MemorySettings.setEnabled(false);
            ChargeSettings.setEnabled(false);
            WifiSettings.setEnabled(false);
            CallEndSettings.getInstance().setEnabled(false);
            DoctorApplication.logEvent(AppConstants.EVENT_PERMISSION_OFF, null, null);
        }
        // Refreshes the screen after every change.
        owner.refreshState();
    }
}
