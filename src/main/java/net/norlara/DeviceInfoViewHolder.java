/*
 * Holds a device info row's two TextViews so a recycled row is refilled without lookups.
 */
package net.norlara;

import android.widget.TextView;

public class DeviceInfoViewHolder {
    final DeviceInfoAdapter adapter;
    TextView valueText;
    TextView titleText;

    public DeviceInfoViewHolder(final DeviceInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
