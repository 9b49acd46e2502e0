/*
 * Handles clicks on the dialog's known/unknown badge by writing straight into the dialog's status
 * field and badge view, so the state stays shared with the dialog that created the listener.
 */
package net.norlara;

import android.view.View;

import com.network.doctor.wifiinfo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Flips the dialog's status between 1 (known) and 0 (unknown). It updates the label, saves the new
 * value by the device's IP, and posts a DeviceStatusChangedEvent.
 */
class DeviceStatusToggleListener implements View.OnClickListener {
    final DeviceInfoDialog dialog;

    DeviceStatusToggleListener(final DeviceInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // Only 0 and 1 are handled; any other status leaves the field, label, stored column and
        // background unchanged and posts no event. Each handled branch sets the field, the label
        // text, the stored status column, the background, and then posts the event, in that order.
        if (this.dialog.status == 1) {
            this.dialog.status = 0;
            this.dialog.knownStatusText.setText(this.dialog.getContext().getResources().getString(R.string.deviceunkonwn));
            DeviceDatabase.getInstance().updateColumn(this.dialog.device.getIp(), "status", 0);
            this.dialog.knownStatusText.setBackgroundResource(R.drawable.device_tv_unknown);
            EventBus.getDefault().post(new DeviceStatusChangedEvent());
        } else if (this.dialog.status == 0) {
            this.dialog.status = 1;
            this.dialog.knownStatusText.setText(this.dialog.getContext().getResources().getString(R.string.deviceknown));
            DeviceDatabase.getInstance().updateColumn(this.dialog.device.getIp(), "status", 1);
            this.dialog.knownStatusText.setBackgroundResource(R.drawable.device_tv_known);
            EventBus.getDefault().post(new DeviceStatusChangedEvent());
        }
    }
}
