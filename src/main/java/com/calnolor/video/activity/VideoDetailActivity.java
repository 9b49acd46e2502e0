/*
 * Shows one video. onCreate reads a JSON-encoded VideoItem from the intent, and if it parses,
 * binds the views, loads the embedded player in a WebView and requests channel suggestions. Ads
 * are then requested and a prompt dialog may appear. Listener and callback classes built with this
 * activity reach its list, adapter, loading container and refresh through the static accessors.
 * openVideo replaces this screen with a new instance for another video.
 */
package com.calnolor.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.network.doctor.wifiinfo.R;

import net.norlara.AdRequest;
import net.norlara.AdRequestBuilder;
import net.norlara.Analytics;
import net.norlara.AppContextHolder;
import net.norlara.AppSettings;
import net.norlara.BaseActivity;
import net.norlara.BackClickListener;
import net.norlara.ConsentManager;
import net.norlara.InterstitialAdListener;
import net.norlara.JsonUtils;
import net.norlara.PageAdListener;
import net.norlara.DismissAndFinishListener;
import net.norlara.DismissDialogListener;
import net.norlara.PromptDialog;
import net.norlara.RefreshRunnable;
import net.norlara.SuggestionLoader;
import net.norlara.HeaderSpanLookup;
import net.norlara.SuggestionsCallback;
import net.norlara.VideoAdapter;
import net.norlara.VideoConstants;
import net.norlara.VideoItem;
import net.norlara.VideoItemClickListener;
import net.norlara.ContainerHidingWebViewClient;

public class VideoDetailActivity extends BaseActivity {

    private WebView webView;
    private RelativeLayout container;
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private List<VideoItem> relatedVideos;
    private VideoItem video;
    private Handler mainHandler;
    private SimpleDateFormat dateFormat;
    private LinearLayout bottomLayout;
    private TextView dateTextView;
    private TextView titleTextView;

    {
        // The handler is bound to the main looper, so postRefresh runs RefreshRunnable on the UI
        // thread whichever thread calls it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new VideoItemClickListener(this));

        bottomLayout.setOnClickListener(new BackClickListener(this));
    }

    private void setupWebView() {

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the embedded player page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);

        // These origin and referer headers go only with this first loadUrl request, and the
        // referer names the current video.
        Map<String, String> headers = new HashMap<>();
        headers.put("origin", "https://www.youtube.com");
        headers.put("referer", "https://www.youtube.com/watch?v=" + video.getVideoId());
        // Appends a token to the device's default user agent instead of replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " qukan_android");

        webView.loadUrl(VideoConstants.EMBED_URL + video.getVideoId() + "?color=white&amp&showinfo=0", headers);

        webView.setWebViewClient(new ContainerHidingWebViewClient(this));
    }

    private void loadSuggestions() {

        SuggestionLoader suggestionLoader = new SuggestionLoader();
        suggestionLoader.setCallback(new SuggestionsCallback(this));
        suggestionLoader.load(video.getChannelId(), 4);
    }

    /**
     * The list is never null after onCreate, because loadVideoFromIntent creates it before parsing
     * the video.
     */
    public static List<VideoItem> getRelatedVideos(VideoDetailActivity activity) {
        return activity.relatedVideos;
    }

    private AdRequest buildAdRequest(String placement) {
        AdRequestBuilder builder = new AdRequestBuilder(this, placement);
        return builder.build();
    }

    private void populateViews() {
        adapter = new VideoAdapter();
        adapter.setItems(relatedVideos);
        recyclerView.setAdapter(adapter);

        // getPublishTime is treated as epoch milliseconds and shown as day, full month name,
        // comma, then year.
        dateTextView.setText(dateFormat.format(new Date(video.getPublishTime())));
        titleTextView.setText(video.getTitle());
    }

    public static VideoAdapter getAdapter(VideoDetailActivity activity) {
        return activity.adapter;
    }

    public static void triggerRefresh(VideoDetailActivity activity) {
        activity.postRefresh();
    }

    private void loadVideoFromIntent() {
        // Created before parsing, so the accessors and later callbacks see an empty list even when
        // the video is missing.
        relatedVideos = new ArrayList<>();

        Intent intent = getIntent();
        String videoStr = intent.getStringExtra(VideoConstants.EXTRA_VIDEO);

        video = JsonUtils.fromJson(videoStr, VideoItem.class);
        // When the extra is absent or does not parse, no views are bound and webView stays null;
        // onDestroy and onKeyDown check for that.
        if (video == null) {
            return;
        }
        // Locale.ENGLISH keeps month names in English whatever the device language is.
        dateFormat = new SimpleDateFormat("dd MMMM,yyyy", Locale.ENGLISH);

        Analytics.logEvent("show_video_page");

        // The order matters: views must exist before populateViews, populateViews creates the
        // adapter that bindListeners needs, and setupWebView needs webView.
        initViews();
        populateViews();
        setupWebView();
        bindListeners();
        loadSuggestions();
    }

    private void showPromptDialog() {
        // The dialog is skipped only when the stored status is 1.
        if (AppSettings.getPromptStatus() != 1) {
            PromptDialog dialog = new PromptDialog(this);
            dialog.setPositiveListener(new DismissDialogListener(this, dialog));
            dialog.setNegativeListener(new DismissAndFinishListener(this, dialog));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    private void loadInterstitialAd() {
        // Any exception from ad loading is printed and swallowed so that onCreate continues.
        try {
            ConsentManager.getInstance(this).loadAd(this, buildAdRequest("video_int"), new InterstitialAdListener(this));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void postRefresh() {
        mainHandler.post(new RefreshRunnable(this));
    }

    public static RelativeLayout getContainer(VideoDetailActivity activity) {
        return activity.container;
    }

    private void initViews() {
        webView = findViewById(R.id.video_web_view);
        bottomLayout = findViewById(R.id.video_bottom_layout);
        titleTextView = findViewById(R.id.video_title_text);
        dateTextView = findViewById(R.id.video_date_text);
        recyclerView = findViewById(R.id.video_recycler_view);
        container = findViewById(R.id.video_loading);
        // The loading container starts visible; other classes reach it through getContainer.
        container.setVisibility(View.VISIBLE);

        // Two columns; HeaderSpanLookup decides how many columns each position spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void loadPageAd() {
        try {
            // Requests the page ad with preload, sound muting, close button, auto refresh and ad
            // label all turned off.
            ConsentManager.getInstance(this).loadAd(this, new AdRequestBuilder(this, "video_page").setPreload(false).setMuted(false).setShowCloseButton(false).setAutoRefresh(false).setShowAdLabel(false).build(), new PageAdListener(this));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void openVideo(VideoItem video) {
        Intent intent = new Intent(AppContextHolder.getAppContext(), VideoDetailActivity.class);
        // Encodes the video as JSON under the same extra that loadVideoFromIntent reads.
        intent.putExtra(VideoConstants.EXTRA_VIDEO, JsonUtils.toJson(video));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing this screen means opening related videos replaces the current screen instead
        // of stacking more.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        loadVideoFromIntent();
        // Ads and the prompt are requested even when no video was loaded.
        loadInterstitialAd();
        loadPageAd();
        showPromptDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Destroying the WebView releases its resources once the activity ends.
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // KEYCODE_BACK steps back through the WebView history first. The activity handles it
        // only when there is no history or no WebView.
        if (keyCode != KeyEvent.KEYCODE_BACK || webView == null || !webView.canGoBack()) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        webView.goBack();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
