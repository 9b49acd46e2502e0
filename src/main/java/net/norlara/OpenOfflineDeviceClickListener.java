/*
 * Click listener that opens OfflineDeviceActivity from ConnectedDevicesActivity.
 */
package net.norlara;

import android.content.Intent;
import android.view.View;

import com.OfflineDeviceActivity;
import com.devices.ConnectedDevicesActivity;

public class OpenOfflineDeviceClickListener implements View.OnClickListener {
    final ConnectedDevicesActivity owner;

    public OpenOfflineDeviceClickListener(ConnectedDevicesActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Starts OfflineDeviceActivity from the owning screen with no extras or flags.
        Intent offlineIntent = new Intent(owner, OfflineDeviceActivity.class);
        // The owning activity serves as the context, so the new screen starts in that activity's
        // task without needing FLAG_ACTIVITY_NEW_TASK.
        owner.startActivity(offlineIntent);
    }
}
