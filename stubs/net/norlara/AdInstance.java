/*
 * Stand-in for the ad SDK's loaded ad: no network, one plain ad per load. show() reports it
 * shown; close() takes its view (if any) out of its container and reports it closed, once.
 */
package net.norlara;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AdInstance implements AdData, LoadResult {
    private static final String TAG = "AdInstance";

    final AdRequest request;
    final Object source;
    AdCallback listener;
    View view;

    AdInstance(AdRequest request, Object source) {
        this.request = request;
        this.source = source;
    }

    public String getPlacement() {
        return request.placement;
    }

    void show(AdCallback listener) {
        this.listener = listener;
        Log.d(TAG, "shown " + request.placement);
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    /**
     * For the app's own close buttons.
     */
    public void close() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        AdCallback closed = listener;
        listener = null;
        if (closed != null) {
            closed.onAdClosed(this);
        }
    }
}
