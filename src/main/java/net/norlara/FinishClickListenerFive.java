package net.norlara;

import android.view.View;

import com.DeviceListActivity;

public class FinishClickListenerFive implements View.OnClickListener {
    final DeviceListActivity owner;

    public FinishClickListenerFive(DeviceListActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Closes DeviceListActivity; the clicked view is not used.
        owner.finish();
    }
}
