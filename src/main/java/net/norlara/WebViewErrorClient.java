/*
 * Keeps TermsActivity's loading, content and error views in step with WebView events, and blocks
 * link navigation.
 */
package net.norlara;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.TermsActivity;

public class WebViewErrorClient extends WebViewClient {
    final TermsActivity owner;

    public WebViewErrorClient(TermsActivity owner) {
        this.owner = owner;
    }

    /**
     * Returning true tells WebView the app handled the URL, and nothing here loads it, so tapped
     * links go nowhere.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The error view replaces the content as soon as any load error is reported.
        owner.getErrorView().setVisibility(View.VISIBLE);
        owner.getContentView().setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The loading view hides when a page finishes, whether or not an error occurred.
        owner.getLoadingView().setVisibility(View.GONE);
        // After an error the error view stays in place of the content.
        if (owner.getErrorView().getVisibility() != View.VISIBLE) {
            owner.getContentView().setVisibility(View.VISIBLE);
        }
    }
}
