/*
 * Looks up the video row's views once, when the holder is made, so binding reuses them instead of
 * searching the row again; it also keeps the adapter that made it.
 */
package net.norlara;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;

class VideoViewHolder extends BaseViewHolder {

    final VideoListAdapter adapter;
    final View root;
    final TextView titleView;
    final TextView timeView;
    final ImageView thumbnailView;
    final View divider;

    VideoViewHolder(VideoListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        root = itemView;
        titleView = itemView.findViewById(R.id.tv_video_title);
        timeView = itemView.findViewById(R.id.tv_video_time);
        thumbnailView = itemView.findViewById(R.id.iv_video_thumb);
        // An id missing from the row's layout leaves its field null.
        divider = itemView.findViewById(R.id.v_video_divider);
    }
}
