/*
 * Click handler that finishes the CpuActivity given at construction, whichever view was clicked.
 */
package net.norlara;

import android.view.View;

import com.cpu.CpuActivity;

public class CpuBackClickListener implements View.OnClickListener {
    final CpuActivity owner;

    public CpuBackClickListener(CpuActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Closes CpuActivity; the clicked view is not used.
        owner.finish();
    }
}
