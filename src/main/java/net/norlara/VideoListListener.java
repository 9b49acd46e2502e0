/*
 * VideoFeedFragment implements it to open the tapped video's page.
 */
package net.norlara;

import android.view.View;

/**
 * A tap on a video row of VideoListAdapter: index is the video's index in its list.
 */
public interface VideoListListener {
    void onItemClicked(int index, View view);
}
