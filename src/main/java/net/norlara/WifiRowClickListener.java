/*
 * Reads the row's current position at click time rather than at bind time, then picks a way to
 * join from the item's flags.
 */
package net.norlara;

import android.view.View;

import com.cyveto.network.speedtest.wifimanager.bean.AccessPointItem;

/**
 * A tap on a row joins its network: a saved one by its network id, an open one without password,
 * a secured one through the password dialog. The connected network's row does nothing.
 */
class WifiRowClickListener implements View.OnClickListener {
    final WifiItemViewHolder holder;
    final WifiListAdapter adapter;

    WifiRowClickListener(WifiItemViewHolder holder, WifiListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // A negative position (RecyclerView.NO_POSITION) means the row is being removed or is not
        // laid out yet, so the tap is ignored.
        if (position < 0) {
            return;
        }
        AccessPointItem item = adapter.getAccessPointItem(position);
        WifiStateManager manager = WifiStateManager.getInstance(adapter.context);
        if (item.isConnected()) {
            return;
        }
        if (item.isLocalConfig()) {
            manager.connectToNetwork(item.ssid, item.bssid, item.security, item.networkId);
        } else if (item.isOpenWifi()) {
            // Open networks join with security 0 and an empty password.
            manager.connectWithPassword(item.ssid, item.bssid, 0, "");
        } else {
            // The dialog gets a new AccessPoint built from the row.
            new WifiPasswordDialog(adapter.context, item.createAccessPoint()).show();
        }
    }
}
