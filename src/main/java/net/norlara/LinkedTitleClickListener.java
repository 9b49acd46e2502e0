package net.norlara;

import android.view.View;

import com.linked.LinkedActivity;

public class LinkedTitleClickListener implements View.OnClickListener {
    final LinkedActivity owner;

    public LinkedTitleClickListener(LinkedActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Closes LinkedActivity; the clicked view is not used.
        owner.finish();
    }
}
