/*
 * Applies a device scan result to HomeFragment. The result arrives as message what -1 with the
 * list in obj. The handler shows the count in two labels, keeps the list for
 * DeviceListClickListener, and caches the scan time and count under the current BSSID.
 */
package net.norlara;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.DeviceBean;

import java.util.ArrayList;

class DeviceListHandler extends Handler {

  final HomeFragment owner;

  DeviceListHandler(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      // -1 is the code postDeviceList sends; every other code falls through and is ignored.
      case -1:
        ArrayList<DeviceBean> deviceList = (ArrayList<DeviceBean>)msg.obj;
        // A null activity means the fragment is detached, and getString would throw without a
        // context, so the result is dropped.
        if (owner.getActivity() != null) {
          if (deviceList != null) {
            owner.connectedCountText.setVisibility(View.VISIBLE);
            String devices =
                String.format(owner.getString(R.string.sharing_bandwidth), deviceList.size());
            owner.connectedCountText.setText(devices);
            owner.connectedDeviceText.setText(String
                .format(owner.getString(R.string.connection_devices_des), deviceList.size()));
            owner.connectedDevices = deviceList;
            PrefsHelper.putLong(owner.wifiManager.getConnectAccessPoint().getBssid()
                + AppConstants.KEY_DEVICE_SCAN_TIME, System.currentTimeMillis());
            // refreshDeviceCount shows this cached count right away on the next connected redraw,
            // before the new scan finishes.
            PrefsHelper.putInt(owner.wifiManager.getConnectAccessPoint().getBssid()
                + AppConstants.KEY_DEVICE_COUNT, deviceList.size());
          } else {
            // A null list only hides the label; the previous list and the cached count stay as
            // they were.
            owner.connectedCountText.setVisibility(View.GONE);
          }
        }
        break;

    }

  }

}
