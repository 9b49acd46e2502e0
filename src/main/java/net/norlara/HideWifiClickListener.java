/*
 * Removes the wifi card from the result page when it is tapped; GONE also frees its space.
 */
package net.norlara;

import android.view.View;

class HideWifiClickListener implements View.OnClickListener {

    final CheckResultFragment fragment;

    HideWifiClickListener(CheckResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.wifiOpen.setVisibility(View.GONE);
    }
}
