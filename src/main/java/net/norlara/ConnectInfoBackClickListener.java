/*
 * Click handler that keeps a ConnectInfoActivity reference and finishes that activity on a click
 * of the view it is attached to.
 */
package net.norlara;

import android.view.View;

import com.talvovia.ConnectInfoActivity;

public class ConnectInfoBackClickListener implements View.OnClickListener {
    final ConnectInfoActivity owner;

    public ConnectInfoBackClickListener(ConnectInfoActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Closes ConnectInfoActivity; the clicked view is not used.
        owner.finish();
    }
}
