package net.norlara;

import android.view.View;

/**
 * A tap on a related video of VideoAdapter: index is the video's index in its list.
 */
public interface ItemClickListener {
    void onItemClick(int index, View view);
}
