/*
 * Grid span lookup that makes position 0 two spans wide and every other position one, so in a
 * two-column grid item 0 fills a row.
 */
package net.norlara;

import android.support.v7.widget.GridLayoutManager;

import com.calnolor.video.activity.VideoDetailActivity;

public class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final VideoDetailActivity activity;

    public HeaderSpanLookup(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return 0 == position ? 2 : 1;
    }
}
