/*
 * Finds the signal icon, action button, SSID text and loading spinner once, when the row is
 * created.
 */
package net.norlara;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;

/**
 * Views of one layout_wifi_list row, filled by bindWifiItem. A tap on the row joins its network.
 */
public class WifiItemViewHolder extends BaseViewHolder{
    public ImageView signalIcon;
    public ImageView actionButton;
    public TextView nameText;
    public ProgressBar loadingBar;
    public WifiItemViewHolder(View itemView, final WifiListAdapter adapter) {
        super(itemView);
        this.signalIcon = itemView.findViewById(R.id.iv_wifi_signal);
        this.actionButton = itemView.findViewById(R.id.iv_wifi_btn);
        this.nameText = itemView.findViewById(R.id.tv_wifi_name);
        this.loadingBar = itemView.findViewById(R.id.pr_loading);
        // Set once here rather than per bind, so this one listener, holding the holder and the
        // adapter, serves every item the holder later shows.
        itemView.setOnClickListener(new WifiRowClickListener(this, adapter));
    }
}
