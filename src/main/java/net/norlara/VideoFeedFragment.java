/*
 * onCreateView builds the list and starts the first load, and later pages also go through
 * loadMore. Answers arrive on the loader's worker thread and are posted to the main thread, where
 * showVideos swaps in the whole list. Three flags gate loads: loading blocks overlapping loads,
 * hasMore stops paging, and released drops everything after VideoPlayer.release.
 */
package net.norlara;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calnolor.video.activity.VideoDetailActivity;
import com.network.doctor.wifiinfo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the video feed: a channel's videos in VideoListAdapter, wrapped in HeaderFooterAdapter
 * whose footer shows while a page loads. Each load asks for PAGE_SIZE more; an answer shorter than
 * asked means there is no more. A tap opens the video page.
 */
public class VideoFeedFragment extends Fragment implements VideoListCallback, VideoListListener {
    static final String ARG_CHANNEL = "channel";
    static final int PAGE_SIZE = 10;

    /**
     * Bound to the main looper, so loader answers, which come on a worker thread, touch views on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VideoItem> videos = new ArrayList<>();
    private VideoListAdapter adapter;
    private HeaderFooterAdapter wrapper;
    private View footer;
    private boolean loading;
    private boolean hasMore = true;
    private boolean released;
    /**
     * The total count asked for by the running load, compared with the size of its answer.
     */
    private int requested;

    public static VideoFeedFragment newInstance(String channelId) {
        VideoFeedFragment fragment = new VideoFeedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHANNEL, channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_video_feed, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoListAdapter(getContext());
        // The adapter gets this same list object, so clearing and refilling it is what the adapter
        // shows.
        adapter.setItems(videos);
        adapter.setListener(this);
        wrapper = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(wrapper);
        recyclerView.addOnScrollListener(new FeedScrollListener(this));
        footer = inflater.inflate(R.layout.item_video_footer, recyclerView, false);
        // Called after the footer is inflated, because loadMore adds it to the wrapper.
        loadMore();
        return recyclerView;
    }

    void loadMore() {
        if (loading || !hasMore || released) {
            return;
        }
        loading = true;
        // Asks for everything again, one page larger: with 10 videos shown, requested becomes 20.
        requested = videos.size() + PAGE_SIZE;
        wrapper.addFooter(footer);
        SuggestionLoader loader = new SuggestionLoader();
        loader.setCallback(this);
        loader.load(getArguments().getString(ARG_CHANNEL), requested);
    }

    @Override
    public void onSuccess(List<VideoItem> list) {
        handler.post(new FeedLoadedRunnable(this, list));
    }

    @Override
    public void onFailure() {
        handler.post(new FeedLoadedRunnable(this, null));
    }

    /**
     * On the UI thread: the answer to loadMore, null when the load failed.
     */
    void showVideos(List<VideoItem> list) {
        // An answer for a released or detached fragment is dropped, and loading stays true, so no
        // further load starts.
        if (released || !isAdded()) {
            return;
        }
        loading = false;
        wrapper.removeFooter(footer);
        // On failure loading is already cleared and hasMore is kept, so a later loadMore retries
        // the same page.
        if (list == null) {
            Toast.makeText(getContext(), R.string.video_load_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: requested 20 and 14 come back, so hasMore turns false; 20 back keeps it true.
        hasMore = list.size() >= requested;
        // The answer holds all videos from the start, so it replaces the list rather than adding
        // to it.
        videos.clear();
        videos.addAll(list);
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(int index, View view) {
        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
        // The video is passed as JSON under EXTRA_VIDEO.
        intent.putExtra(VideoConstants.EXTRA_VIDEO, JsonUtils.toJson(videos.get(index)));
        startActivity(intent);
    }

    void refresh() {
        // Null until onCreateView has run.
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    void release() {
        // Only sets the flag; a load in flight still completes, and its answer is then dropped.
        released = true;
    }
}
