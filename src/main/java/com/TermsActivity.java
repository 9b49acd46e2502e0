/*
 * Loads the terms page into a WebView whose WebViewErrorClient is given this activity. The three
 * getters expose the loading, page and error views to code that holds the activity.
 */
package com;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.network.doctor.wifiinfo.R;

import net.norlara.BaseActivity;
import net.norlara.WebViewErrorClient;

/**
 * The terms of use: a page that ships with the app (R.string.terms_url), shown in a WebView. The
 * loading text shows until the page has finished, the error text if it fails.
 */
public class TermsActivity extends BaseActivity {
    private WebView webView;
    private View loadingView;
    private View errorView;

    public View getLoadingView() {
        return loadingView;
    }

    public View getContentView() {
        return webView;
    }

    public View getErrorView() {
        return errorView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        webView = findViewById(R.id.wv_terms);
        loadingView = findViewById(R.id.tv_terms_loading);
        errorView = findViewById(R.id.tv_terms_error);
        // Set before loadUrl so the client sees the first load.
        webView.setWebViewClient(new WebViewErrorClient(this));
        webView.loadUrl(getString(R.string.terms_url));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy releases the WebView's resources, so it must not be used after this point.
        webView.destroy();
    }
}
