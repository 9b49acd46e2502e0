/*
 * Handles the optimize button while Wi-Fi is connected. It opens CheckPageActivity with is_single
 * false, then logs EVENT_MOBILE_SPEED_TEST with a status of 1 when the access point's stored
 * security state is 1, and 0 otherwise.
 */
package net.norlara;

import android.content.Intent;
import android.view.View;

import com.CheckPageActivity;
import com.doctor.app.DoctorApplication;
import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;

class ConnectedOptimizeClickListener implements View.OnClickListener {

  final HomeFragment owner;

  /**
   * This is fixed at construction, but showConnectedState sets a fresh listener on each call, so
   * it follows the latest connected point.
   */
  final ConnectAccessPoint accessPoint ;

  ConnectedOptimizeClickListener(HomeFragment fragment, ConnectAccessPoint accessPoint) {
    owner = fragment;
    this.accessPoint = accessPoint;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), CheckPageActivity.class);
    intent.putExtra("is_single", false);
    owner.startActivity(intent);
    // Any stored value other than 1 logs status 0, including 2 and a missing key.
    if (PrefsHelper
        .getInt(accessPoint.getBssid() +
        AppConstants.KEY_SECURITY_STATE, 0) == 1) {
      DoctorApplication.logEvent(AppConstants.EVENT_MOBILE_SPEED_TEST, "status", 1L);
    } else {
      DoctorApplication.logEvent(AppConstants.EVENT_MOBILE_SPEED_TEST, "status", 0L);
    }
  }

}
