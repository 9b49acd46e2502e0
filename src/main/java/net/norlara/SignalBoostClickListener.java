/*
 * Opens CheckPageActivity for a single check at index 1 and logs EVENT_SIGNAL_BOOST, with no
 * result expected back. The panel is clickable only in the connected state, so this runs only
 * there.
 */
package net.norlara;

import android.content.Intent;
import android.view.View;

import com.CheckPageActivity;
import com.doctor.app.DoctorApplication;

class SignalBoostClickListener implements View.OnClickListener {

  final HomeFragment owner;

  SignalBoostClickListener(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), CheckPageActivity.class);
    intent.putExtra("is_single", true);
    intent.putExtra("index", 1);
    owner.startActivity(intent);
    DoctorApplication.logEvent(AppConstants.EVENT_SIGNAL_BOOST, null, null);
  }

}
