/*
 * Opens CheckPageActivity for a single check at index 0 and logs EVENT_SECURITY_CHECK.
 */
package net.norlara;

import android.content.Intent;
import android.view.View;

import com.CheckPageActivity;
import com.doctor.app.DoctorApplication;

class SecurityCheckClickListener implements View.OnClickListener {

  final HomeFragment owner;

  SecurityCheckClickListener(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), CheckPageActivity.class);
    intent.putExtra("is_single", true);
    intent.putExtra("index", 0);
    // Started from the activity with request code 1112, so the result reaches the host activity's
    // onActivityResult rather than the fragment's.
    owner.getActivity().startActivityForResult(intent, 1112);
    DoctorApplication.logEvent(AppConstants.EVENT_SECURITY_CHECK, null, null);
  }

}
