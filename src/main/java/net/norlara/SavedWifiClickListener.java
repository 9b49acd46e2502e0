package net.norlara;

import android.view.View;

/**
 * Click listener set on the action button of saved-network rows.
 */
class SavedWifiClickListener implements View.OnClickListener{
    final WifiListAdapter adapter;

    SavedWifiClickListener(WifiListAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {

    }
}
