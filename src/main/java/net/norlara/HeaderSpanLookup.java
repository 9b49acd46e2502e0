package net.norlara;

import com.calnolor.video.activity.VideoDetailActivity;

public class HeaderSpanLookup extends GridSpanLookup {
    final VideoDetailActivity activity;

    public HeaderSpanLookup(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int i) {
        return 0 == i ? 2 : 1;
    }
}
