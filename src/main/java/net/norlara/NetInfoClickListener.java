/*
 * Opens ConnectInfoActivity with the fragment's public IP, the latest duration and traffic
 * strings, the stored speed result and the current BSSID, then logs EVENT_NET_INFO.
 */
package net.norlara;

import android.content.Intent;
import android.view.View;

import com.doctor.app.DoctorApplication;
import com.talvovia.ConnectInfoActivity;

class NetInfoClickListener implements View.OnClickListener {

  final HomeFragment owner;

  NetInfoClickListener(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent infoIntent = new Intent(owner.getActivity(), ConnectInfoActivity.class);
    // publicIp, durationValue and trafficValue are null until their callbacks first run, and are
    // passed on as they are.
    infoIntent.putExtra("ip", owner.publicIp);
    infoIntent.putExtra("duration", owner.durationValue);
    infoIntent.putExtra("traffic", owner.trafficValue);
    // The speed result is looked up per BSSID, the same way showConnectedState reads it; it is ""
    // when no test has stored one.
    infoIntent.putExtra("speed", PrefsHelper.getString(WifiStateManager.getInstance(owner
        .getActivity()).getConnectAccessPoint().getBssid()
        + AppConstants.KEY_SPEED_RESULT, ""));
    infoIntent.putExtra("bssid", WifiStateManager.getInstance(owner
        .getActivity()).getConnectAccessPoint().getBssid());
    owner.startActivity(infoIntent);
    DoctorApplication.logEvent(AppConstants.EVENT_NET_INFO, null, null);
  }

}
