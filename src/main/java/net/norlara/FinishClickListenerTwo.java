package net.norlara;

import android.view.View;

import com.talvovia.ConnectInfoActivity;

public class FinishClickListenerTwo implements View.OnClickListener {
    final ConnectInfoActivity owner;

    public FinishClickListenerTwo(ConnectInfoActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Closes ConnectInfoActivity, the same as FinishClickListener; the clicked view is
        // ignored.
        owner.finish();
    }
}
