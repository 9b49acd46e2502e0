/*
 * VideoFeedFragment writes EXTRA_VIDEO with JsonUtils.toJson of a VideoItem; EMBED_URL is a
 * prefix.
 */
package net.norlara;

/**
 * The video page's extra (the video as JSON) and the embed page that plays a video id.
 */
public class VideoConstants {
    public static final String EXTRA_VIDEO = "video";
    public static final String EMBED_URL = "https://www.youtube.com/embed/";
}
