/*
 * Opens BoostActivity when the home screen's boost panel is clicked, then logs the boost event
 * with both extra arguments null, whatever the activity later returns.
 */
package net.norlara;

import android.content.Intent;
import android.view.View;

import com.BoostActivity;
import com.doctor.app.DoctorApplication;

class BoostPanelClickListener implements View.OnClickListener {

  final HomeFragment owner;

  BoostPanelClickListener(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), BoostActivity.class);
    // Started through the activity with request code 1111, so the result goes to the activity's
    // onActivityResult, not the fragment's.
    owner.getActivity().startActivityForResult(intent, 1111);
    DoctorApplication.logEvent(AppConstants.EVENT_BOOST, null, null);
  }

}
