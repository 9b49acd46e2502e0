/*
 * WebView client for the video detail activity that hides the activity's container view when a
 * page finishes loading or when an error is reported.
 */
package net.norlara;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calnolor.video.activity.VideoDetailActivity;

public class ContainerHidingWebViewClient extends WebViewClient {
    final VideoDetailActivity activity;

    public ContainerHidingWebViewClient(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest resourceRequest) {
        // Returning false lets this WebView load every navigated URL itself instead of handing it
        // to another app.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        VideoDetailActivity.getContainer(activity).setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload is also called for failed subresources, so one failed image hides the
        // container too.
        super.onReceivedError(view, request, error);
        VideoDetailActivity.getContainer(activity).setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // Returning true gives every key event to the host, so the WebView does not handle keys
        // itself.
        return true;
    }
}
