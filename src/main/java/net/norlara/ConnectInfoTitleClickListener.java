/*
 * Keeps the ConnectInfoActivity passed at construction and finishes it when the attached view is
 * clicked.
 */
package net.norlara;

import android.view.View;

import com.talvovia.ConnectInfoActivity;

public class ConnectInfoTitleClickListener implements View.OnClickListener {
    final ConnectInfoActivity owner;

    public ConnectInfoTitleClickListener(ConnectInfoActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Closes ConnectInfoActivity, the same as ConnectInfoBackClickListener; the clicked view is
        // ignored.
        owner.finish();
    }
}
