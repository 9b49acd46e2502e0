package net.norlara;

import android.view.View;

import com.HotspotActivity;

public class HotspotTitleClickListener implements View.OnClickListener {
    final HotspotActivity owner;

    public HotspotTitleClickListener(HotspotActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Closes HotspotActivity; the clicked view is not used.
        owner.finish();
    }
}
