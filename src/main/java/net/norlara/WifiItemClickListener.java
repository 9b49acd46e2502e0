/*
 * Bound to the button of connected networks that are not open. A click shows the action dialog
 * with only SSID and BSSID as arguments, tagged "bottom_df", on the activity behind
 * adapter.context, which must be a BaseActivity.
 */
package net.norlara;

import android.os.Bundle;
import android.view.View;

import com.cyveto.network.speedtest.wifimanager.bean.AccessPointItem;

class WifiItemClickListener implements View.OnClickListener{
    final AccessPointItem item;
    final WifiListAdapter adapter;

    WifiItemClickListener(WifiListAdapter adapter, AccessPointItem item){
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        WifiActionBottomDialog dialog = new WifiActionBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("ssid", item.ssid);
        bundle.putString("bssid", item.bssid);
        dialog.setArguments(bundle);


        dialog.show(((BaseActivity)adapter.context).getSupportFragmentManager(), "bottom_df");

    }
}
