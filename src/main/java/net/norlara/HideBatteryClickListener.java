/*
 * Click handler for the battery card on the result page; a tap removes the card from the layout
 * with GONE.
 */
package net.norlara;

import android.view.View;

class HideBatteryClickListener implements View.OnClickListener {

    final CheckResultFragment fragment;

    HideBatteryClickListener(CheckResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.batteryOpen.setVisibility(View.GONE);
    }
}
