package net.norlara;

import com.network.doctor.wifiinfo.R;

/**
 * The video screens' layouts, under the names their code reads.
 */
public class Layouts {
    public static final int activity_video = R.layout.activity_video;
    public static final int activity_video_detail = R.layout.activity_video_detail;
    public static final int ITEM_VIDEO = R.layout.item_video;
    public static final int ITEM_AD = R.layout.item_video_ad;
}
