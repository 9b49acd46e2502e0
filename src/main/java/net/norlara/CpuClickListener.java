package net.norlara;

import android.content.Intent;
import android.view.View;

import com.doctor.app.DoctorApplication;
import com.cpu.CpuActivity;

class CpuClickListener implements View.OnClickListener {

  final HomeFragment owner;

  CpuClickListener(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), CpuActivity.class);
    owner.startActivity(intent);
    // Logs the same event as BoostPanelClickListener, so the two clicks share one event name.
    DoctorApplication.logEvent(AppConstants.EVENT_BOOST, null, null);
  }

}
