package net.norlara;

import android.content.DialogInterface;

import com.DeviceListActivity;

public class DismissListener implements DialogInterface.OnDismissListener {
    final DeviceListActivity owner;

    public DismissListener(DeviceListActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            // Reloads unsigned devices after the dialog closes. Failures are swallowed, so the
            // adapter may keep its previous data.
            owner.setDevices(DeviceDatabase.getInstance().getUnsignedDevices());
            owner.getAdapter().setData(owner.getDevices());
        } catch (Exception ignore) {
        }
    }
}
