/*
 * Caches one device row's views, looked up once per inflated row and kept in its tag.
 */
package net.norlara;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
    TextView statusText;
    ImageView deviceIcon;
    TextView nameText;
    TextView categoryText;
    TextView vendorText;
    TextView ipText;
}
