package net.norlara;

import com.network.doctor.wifiinfo.R;

/**
 * The video screens' view ids, under the names their code reads.
 */
public class Ids {
    public static final int video_container = R.id.video_container;
    public static final int web_view = R.id.video_web_view;
    public static final int bottom_layout = R.id.video_bottom_layout;
    public static final int title_text = R.id.video_title_text;
    public static final int date_text = R.id.video_date_text;
    public static final int recycler_view = R.id.video_recycler_view;
    public static final int container = R.id.video_loading;
}
