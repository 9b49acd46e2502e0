package net.norlara;

import java.util.List;

class FeedLoadedRunnable implements Runnable {
    final VideoFeedFragment fragment;
    final List<VideoItem> videos;

    FeedLoadedRunnable(VideoFeedFragment fragment, List<VideoItem> videos) {
        this.fragment = fragment;
        this.videos = videos;
    }

    @Override
    public void run() {
        fragment.showVideos(videos);
    }
}
