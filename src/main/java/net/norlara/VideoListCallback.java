/*
 * For each load that has a callback set, exactly one of the two methods is called.
 */
package net.norlara;

import java.util.List;

/**
 * The answer to a SuggestionLoader load, heard on the loader's worker thread.
 */
public interface VideoListCallback {
    void onFailure();

    /**
     * The list holds at most the count passed to load.
     */
    void onSuccess(List<VideoItem> list);
}
