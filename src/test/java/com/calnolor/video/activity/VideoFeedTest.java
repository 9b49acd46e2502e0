/*
 * Runs the video feed against a local HTTP server that answers every list request with five videos
 * of the requested channel and records each query string. A check can set the HTTP status before
 * opening the feed to play a failing load. The loads are asynchronous, so the checks use await
 * until rows or toasts appear. Two checks exercise VideoListAdapter and HeaderFooterAdapter
 * directly, tracing how the ad row, headers and footers shift positions and view types.
 */
package com.calnolor.video.activity;

import static net.norlara.SettingsTabHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import net.norlara.PromptDialog;
import net.norlara.HeaderFooterAdapter;
import net.norlara.HeaderFooterInfo;
import net.norlara.JsonUtils;
import net.norlara.SettingsFragment;
import net.norlara.SettingsTabHost;
import net.norlara.VideoConstants;
import net.norlara.VideoItem;
import net.norlara.VideoListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The video feed from the settings tab's row, and the video page; a local server answers the
 * loader with five videos of the channel asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {
    // 14 November 2023, 12:00 UTC.
    private static final long NOON = 1699963200000L;
    /**
     * Started before and stopped after every check, so each check gets an empty query list.
     */
    private HttpServer server;
    /**
     * Written on the test thread and read on the server's handler thread, hence volatile.
     */
    private volatile int status = 200;
    /**
     * Filled from the server thread, so every read and write holds its lock.
     */
    private final List<String> queries = new ArrayList<>();

    /**
     * One video as JSON, all with the same publish time so the shown date is fixed.
     */
    private static String video(int n, String channel) {
        return "{\"videoId\":\"v" + n + "\",\"channelId\":\"" + channel + "\",\"title\":\"Video " + n
                + "\",\"publishTime\":" + NOON + ",\"thumbnailUrl\":\"https://img.example/" + n + ".png\"}";
    }

    @Before
    public void startServer() throws Exception {
        server = SettingsTabHost.serve("/apps/videos/list", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            synchronized (queries) {
                queries.add(query);
            }
            // Pulls out the channelId value, e.g. "channelId=tech&count=10" gives "tech"; with no
            // channelId, replaceAll finds no match and the whole query becomes the channel.
            String channel = query.replaceAll(".*channelId=([^&]*).*", "$1");
            List<String> videos = new ArrayList<>();
            for (int n = 1; n <= 5; n++) {
                videos.add(video(n, channel));
            }
            // The body is sent even with a failure status, so a failing load depends on the status
            // alone.
            SettingsTabHost.reply(exchange, status, "[" + String.join(",", videos) + "]");
        });
    }

    @After
    public void stopServer() {
        SettingsTabHost.stop(server);
    }

    /**
     * Opens the feed through the settings tab's row, as a user would, and resets toasts so counts
     * start from the feed's own loads.
     */
    private VideoActivity openFeed() throws Exception {
        SettingsFragment tab = SettingsTabHost.open();
        tab.getView().findViewById(R.id.rl_news).performClick();
        Intent feed = shadowOf(tab.getActivity()).getNextStartedActivity();
        ShadowToast.reset();
        return Robolectric.buildActivity(VideoActivity.class, feed).setup().get();
    }

    /** The list of the feed's first tab, once the pager has made it. */
    private static RecyclerView firstTab(VideoActivity feed) {
        List<?> tabs = feed.getSupportFragmentManager().getFragments();
        // Null until the pager has created its first fragment; the fragment's root view is taken
        // to be the list itself.
        return tabs.isEmpty() ? null : (RecyclerView) ((android.support.v4.app.Fragment) tabs.get(0)).getView();
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp") // the whole related grid on screen
    public void feedListsTheServersVideosAndOpensTheVideoPage() throws Exception {
        VideoActivity feed = openFeed();
        // Waits until the load has finished and the third row has been laid out, so the holders
        // read below exist.
        await(() -> firstTab(feed) != null && firstTab(feed).getAdapter().getItemCount() == 6
                && firstTab(feed).findViewHolderForAdapterPosition(2) != null);
        RecyclerView list = firstTab(feed);
        synchronized (queries) {
            // The first tab asks for ten videos of the tech channel.
            assertTrue(queries.contains("channelId=tech&count=10"));
        }
        // Five videos and the ad row at position 1 (its ad loads at the app's start); no footer.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Video 1", ((TextView) first.findViewById(R.id.tv_video_title)).getText().toString());
        // The date is shown as day, month name, a comma and the year, with no space after the
        // comma.
        assertEquals("14 November,2023", ((TextView) first.findViewById(R.id.tv_video_time)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.ll_video_ad).getVisibility());

        // Position 2 is the second video, because the ad row at position 1 pushes the videos after
        // it down by one.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent page = shadowOf(feed).getNextStartedActivity();
        String json = page.getStringExtra(VideoConstants.EXTRA_VIDEO);
        // The extra must survive a parse and re-serialisation unchanged, so VideoItem keeps every
        // field the page gets.
        assertEquals(json, JsonUtils.toJson(JsonUtils.fromJson(json, VideoItem.class)));
        assertTrue(json.contains("\"videoId\":\"v2\"") && json.contains("\"publishTime\":" + NOON));

        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, page).setup().get();
        assertEquals("Video 2", ((TextView) detail.findViewById(R.id.video_title_text)).getText().toString());
        assertEquals("14 November,2023", ((TextView) detail.findViewById(R.id.video_date_text)).getText().toString());
        // The page loads the embed URL with the video id and fixed player parameters appended.
        assertEquals(VideoConstants.EMBED_URL + "v2?color=white&amp&showinfo=0",
                shadowOf((WebView) detail.findViewById(R.id.video_web_view)).getLastLoadedUrl());
        // Opening the page shows a PromptDialog, which the OK button dismisses.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PromptDialog && prompt.isShowing());
        prompt.findViewById(R.id.tv_prompt_ok).performClick();
        assertFalse(prompt.isShowing());
        // The page ad first, then at most four related videos of the channel.
        final RecyclerView related = (RecyclerView) detail.findViewById(R.id.video_recycler_view);
        // Five rows: the page ad first and then four related videos.
        await(() -> related.getAdapter().getItemCount() == 5 && related.findViewHolderForAdapterPosition(4) != null);
        assertEquals(View.VISIBLE, related.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ll_video_page_ad).getVisibility());
        // The related row at position 4 opens video v4.
        related.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("v4", JsonUtils.fromJson(next.getStringExtra(VideoConstants.EXTRA_VIDEO), VideoItem.class).getVideoId());
        // Opening a related video finishes the current page.
        assertTrue(detail.isFinishing());
        // The prompt was answered: the next page asks no more.
        Robolectric.buildActivity(VideoDetailActivity.class, next).setup();
        // The same latest dialog means no new prompt was shown after it had been answered.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedLoadSaysSo() throws Exception {
        // Set before the feed opens, so every load fails.
        status = 500;
        VideoActivity feed = openFeed();
        // Both tabs that the pager holds fail: no rows, and the footer went with the load.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(feed.getString(R.string.video_load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, firstTab(feed).getAdapter().getItemCount());
    }

    @Test
    public void adRowShiftsIndexesAndFooterComesAndGoes() {
        VideoListAdapter adapter = new VideoListAdapter(RuntimeEnvironment.getApplication());
        List<VideoItem> videos = new ArrayList<>();
        for (int n = 1; n <= 3; n++) {
            videos.add(JsonUtils.fromJson(video(n, "tech"), VideoItem.class));
        }
        adapter.setItems(videos);
        // Three videos plus the ad row.
        assertEquals(4, adapter.getItemCount());
        // Type 1 is the ad row at position 1; the videos are type 0.
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(2));
        final List<Integer> clicked = new ArrayList<>();
        adapter.setListener((index, view) -> clicked.add(index));
        // Clicks on positions 0, 2 and 3 report indexes 0, 1 and 2, because positions after the ad
        // row are lowered by one.
        for (int position : new int[] {0, 2, 3}) {
            View row = new View(RuntimeEnvironment.getApplication());
            row.setTag(position);
            adapter.onClick(row);
        }
        assertEquals(List.of(0, 1, 2), clicked);

        HeaderFooterAdapter wrapper = new HeaderFooterAdapter(adapter);
        View footer = new View(RuntimeEnvironment.getApplication());
        wrapper.addFooter(footer);
        // The footer adds one row after the four of the wrapped adapter.
        assertEquals(5, wrapper.getItemCount());
        // The footer at the last position gets view type 2, while the wrapped positions keep their
        // own types.
        assertEquals(2, wrapper.getItemViewType(4));
        assertEquals(1, wrapper.getItemViewType(1));
        assertTrue(wrapper.removeFooter(footer));
        assertFalse(wrapper.containsFooter(footer));
        assertEquals(4, wrapper.getItemCount());
        try {
            // A null footer throws IllegalArgumentException and leaves the row count unchanged.
            wrapper.addFooter(null);
            assertTrue(false);
        } catch (IllegalArgumentException expected) {
            assertEquals(4, wrapper.getItemCount());
        }
    }

    @Test
    public void headersAndFootersKeepTheirOwnRows() {
        VideoListAdapter adapter = new VideoListAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(List.of(JsonUtils.fromJson(video(1, "tech"), VideoItem.class)));
        List<HeaderFooterInfo> headers = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            HeaderFooterInfo header = new HeaderFooterInfo();
            header.itemType = type;
            header.view = new View(RuntimeEnvironment.getApplication());
            headers.add(header);
        }
        // Two headers with item types 1 and 2, and no footer list given.
        HeaderFooterAdapter wrapper = new HeaderFooterAdapter(adapter, headers, null);
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        wrapper.addFooter(first);
        wrapper.addFooter(second);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // two headers, the video and the ad row, then the two footers
        assertSame(headers.get(1).view, wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(1)).itemView);
        // Headers at 0 and 1, the video at 2 and the ad row at 3 put the first footer at 4.
        assertSame(first, wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(4)).itemView);
        wrapper.removeFooter(first);
        // Once the first footer is removed, the second moves up to position 4.
        assertSame(second, wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(4)).itemView);

        // a change in the wrapped list is told at its row below the headers
        List<Integer> changed = new ArrayList<>();
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                changed.add(positionStart);
            }
        });
        // Row 1 of the wrapped adapter is reported at 3, shifted by the two headers.
        adapter.notifyItemChanged(1);
        assertEquals(List.of(3), changed);
    }
}
