/*
 * Static, process-wide values; the ad id fields stay null until set.
 */
package net.norlara;

import java.util.Arrays;
import java.util.List;

/**
 * The video module's settings: the ad ids that VideoSettings sets at start, and the feed's tabs
 * (each tab's title and the channel it lists).
 */
public class VideoConfig {
    public static String placementId;
    public static String optionName;
    public static int optionValue;
    public static String interstitialId;
    public static String nativeId;
    public static List<String> tabTitles = Arrays.asList("Tech", "Music", "Games");
    /**
     * Paired with tabTitles by index and fixed in size: lists from Arrays.asList reject add and
     * remove.
     */
    public static List<String> channelIds = Arrays.asList("tech", "music", "games");
}
