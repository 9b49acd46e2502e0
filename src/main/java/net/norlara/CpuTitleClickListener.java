package net.norlara;

import android.view.View;

import com.cpu.CpuActivity;

public class CpuTitleClickListener implements View.OnClickListener {
    final CpuActivity owner;

    public CpuTitleClickListener(CpuActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Closes CpuActivity; the clicked view is not used.
        owner.finish();
    }
}
