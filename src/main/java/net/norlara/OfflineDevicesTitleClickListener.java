/*
 * Click listener that finishes its OfflineDeviceActivity, behaving the same as
 * OfflineDevicesBackClickListener.
 */
package net.norlara;

import android.view.View;

import com.OfflineDeviceActivity;

public class OfflineDevicesTitleClickListener implements View.OnClickListener {
    /**
     * Must not be null, since every click calls finish() on it.
     */
    final OfflineDeviceActivity owner;

    public OfflineDevicesTitleClickListener(OfflineDeviceActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Closes OfflineDeviceActivity; the clicked view is not used.
        owner.finish();
    }
}
