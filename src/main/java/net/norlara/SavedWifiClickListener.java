/*
 * Passes the saved network's SSID, BSSID, security type and network id as fragment arguments, with
 * the id under "id", and shows the dialog tagged "small_bottom_df".
 */
package net.norlara;

import android.os.Bundle;
import android.view.View;

import com.cyveto.network.speedtest.wifimanager.bean.AccessPointItem;

/**
 * Click listener set on the action button of saved-network rows. Opens WifiSmallBottomDialog for
 * the row's network.
 */
class SavedWifiClickListener implements View.OnClickListener{
    final WifiListAdapter adapter;
    final AccessPointItem item;

    SavedWifiClickListener(WifiListAdapter adapter, AccessPointItem item){
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        WifiSmallBottomDialog dialog = new WifiSmallBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("ssid", item.ssid);
        bundle.putString("bssid", item.bssid);
        bundle.putInt("security", item.security);
        bundle.putInt("id", item.networkId);
        dialog.setArguments(bundle);
        // adapter.context is cast to BaseActivity, so the adapter must be created with such an
        // activity or the click throws ClassCastException.
        dialog.show(((BaseActivity) adapter.context).getSupportFragmentManager(), "small_bottom_df");
    }
}
