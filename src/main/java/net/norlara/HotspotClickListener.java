/*
 * Opens HotspotActivity when the hotspot panel is tapped, then logs EVENT_HOTSPOT with a null
 * parameter name and value.
 */
package net.norlara;

import android.content.Intent;
import android.view.View;

import com.HotspotActivity;
import com.doctor.app.DoctorApplication;

class HotspotClickListener implements View.OnClickListener {

  final HomeFragment owner;

  HotspotClickListener(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), HotspotActivity.class);
    owner.startActivity(intent);
    DoctorApplication.logEvent(AppConstants.EVENT_HOTSPOT, null, null);
  }

}
