/*
 * Starts CheckPageActivity for a single check at index 2 with is_mobile true. That is the same
 * index SpeedTestClickListener sends, but without its flag. It then logs EVENT_MOBILE_SPEED_TEST
 * with status 3, a value distinct from the 0 or 1 sent by ConnectedOptimizeClickListener.
 */
package net.norlara;

import android.content.Intent;
import android.view.View;

import com.CheckPageActivity;
import com.doctor.app.DoctorApplication;

class MobileSpeedTestClickListener implements View.OnClickListener {

  final HomeFragment owner;

  MobileSpeedTestClickListener(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), CheckPageActivity.class);
    intent.putExtra("is_single", true);
    intent.putExtra("index", 2);
    intent.putExtra("is_mobile", true);
    owner.startActivity(intent);
    DoctorApplication.logEvent(AppConstants.EVENT_MOBILE_SPEED_TEST, "status", 3L);
  }

}
