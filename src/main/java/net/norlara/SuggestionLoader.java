/*
 * Builds the list request, receives the HttpRequester answer, parses it and trims it before
 * passing it to the callback.
 */
package net.norlara;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fetches up to count videos of one channel: a JSON array of VideoItem objects. The URL goes through
 * HttpRequester (and so its route()); the callback runs on the worker thread.
 */
public class SuggestionLoader implements ResultCallback {
    static final String VIDEOS_URL = "https://videos.feed.example/apps/videos/list";

    private VideoListCallback callback;
    /**
     * Kept from load so onResult can cut the answer to size; a second load before the first
     * answers overwrites it.
     */
    private int count;

    public void setCallback(VideoListCallback callback) {
        this.callback = callback;
    }

    public void load(String channelId, int count) {
        this.count = count;
        // Uri.encode escapes the channel id, so characters such as & or spaces cannot break the
        // query.
        HttpRequester.getInstance().send(VIDEOS_URL + "?channelId=" + Uri.encode(channelId) + "&count=" + count, this);
    }

    @Override
    public void onResult(int code, String body) {
        // Code 0 skips parsing and is handled like a null parse result, as a failure.
        VideoItem[] videos = code == 0 ? null : JsonUtils.fromJson(body, VideoItem[].class);
        if (callback == null) {
            return;
        }
        if (videos == null) {
            callback.onFailure();
        } else {
            List<VideoItem> list = new ArrayList<>(Arrays.asList(videos));
            // Example: count 10 and 14 items parsed gives a new list of the first 10; 7 items
            // parsed passes all 7.
            callback.onSuccess(list.size() > count ? new ArrayList<>(list.subList(0, count)) : list);
        }
    }
}
