/*
 * On click, starts LinkedActivity, using the owning ConnectedDevicesActivity as the intent's
 * context and launcher.
 */
package net.norlara;

import android.content.Intent;
import android.view.View;

import com.devices.ConnectedDevicesActivity;
import com.linked.LinkedActivity;

public class OpenLinkedActivityClickListener implements View.OnClickListener {
    final ConnectedDevicesActivity owner;

    public OpenLinkedActivityClickListener(ConnectedDevicesActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        Intent linkedSpyIntent = new Intent(owner, LinkedActivity.class);
        owner.startActivity(linkedSpyIntent);
    }
}
