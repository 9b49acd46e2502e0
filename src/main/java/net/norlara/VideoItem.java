/*
 * Fields have no setters; instances come from JsonUtils, which fills them from the JSON, and are
 * read only through the getters.
 */
package net.norlara;

/**
 * One video as the loader's JSON gives it and as the video page's extra carries it: publishTime in
 * milliseconds since 1970.
 */
public class VideoItem {
    private String videoId;
    private String channelId;
    private String title;
    private long publishTime;
    /**
     * Passed through HttpRequester.route before VideoAdapter loads it.
     */
    private String thumbnailUrl;

    public String getVideoId() {
        return videoId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
