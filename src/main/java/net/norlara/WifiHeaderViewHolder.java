package net.norlara;

import android.view.View;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;

/**
 * Holds the title view of wifi_list_header, filled by onBindHeaderViewHolder.
 */
public class WifiHeaderViewHolder extends BaseViewHolder {
    TextView titleView;

    public WifiHeaderViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.title);
    }
}
