/*
 * When a dialog is dismissed, fetches DeviceDatabase's unsigned devices and hands them to both the
 * activity and its adapter.
 */
package net.norlara;

import android.content.DialogInterface;

import com.OfflineDeviceActivity;

public class DismissListener implements DialogInterface.OnDismissListener {
    final OfflineDeviceActivity owner;

    public DismissListener(OfflineDeviceActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Any exception is swallowed, which leaves the adapter's previous devices in place.
        try {
            OfflineDeviceActivity.setDevices(owner, DeviceDatabase.getInstance().getUnsignedDevices());
            OfflineDeviceActivity.getAdapter(owner).setDevices(OfflineDeviceActivity.getDevices(owner));
        } catch (Exception ignore) {
        }
    }
}
