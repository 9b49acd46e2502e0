/*
 * Holds the views of one ad row in the video list (the row root, its ad container and its time
 * text) and the adapter that built the row.
 */
package net.norlara;

import android.view.View;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;

class AdViewHolder extends BaseViewHolder {

    final VideoListAdapter adapter;
    final View root;
    final View adContainer;
    final TextView timeView;

    AdViewHolder(VideoListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        root = itemView;
        adContainer = itemView.findViewById(R.id.ll_video_ad);
        timeView = itemView.findViewById(R.id.tv_video_ad_time);
    }
}
