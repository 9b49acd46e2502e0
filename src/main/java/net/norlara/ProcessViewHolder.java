/*
 * Caches one process row's views via its tag; actionButton is a TextView holding the stop or
 * system label.
 */
package net.norlara;

import android.widget.ImageView;
import android.widget.TextView;

class ProcessViewHolder {
    final ProcessListAdapter adapter;
    ProcessViewHolder(ProcessListAdapter adapter){
        this.adapter = adapter;
    }
    ImageView icon;
    TextView titleText;
    TextView cpuText;
    TextView memText;
    TextView actionButton;
}
