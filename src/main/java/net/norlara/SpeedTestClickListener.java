/*
 * Opens CheckPageActivity for a single check at index 2 without is_mobile, then logs
 * EVENT_SPEED_TEST. The speed panel stays clickable in both the connected and mobile states, so
 * this runs in either.
 */
package net.norlara;

import android.content.Intent;
import android.view.View;

import com.CheckPageActivity;
import com.doctor.app.DoctorApplication;

class SpeedTestClickListener implements View.OnClickListener {

  final HomeFragment owner;

  SpeedTestClickListener(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), CheckPageActivity.class);
    intent.putExtra("is_single", true);
    intent.putExtra("index", 2);
    owner.startActivity(intent);
    DoctorApplication.logEvent(AppConstants.EVENT_SPEED_TEST, null, null);
  }

}
