package net.norlara;

import android.content.Intent;
import android.view.View;

import com.doctor.app.DoctorApplication;
import com.devices.ConnectedDevicesActivity;

class DeviceListClickListener implements View.OnClickListener {

  final HomeFragment owner;

  DeviceListClickListener(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), ConnectedDevicesActivity.class);
    // The "device" extra is attached only when the last scan found at least one device. With an
    // empty list, the activity receives no extra at all.
    if (owner.connectedDevices != null && owner.connectedDevices.size() > 0) {
      intent.putExtra("device", owner.connectedDevices);
    }
    owner.startActivity(intent);
    DoctorApplication.logEvent(AppConstants.EVENT_DEVICE_LIST, null, null);
  }

}
