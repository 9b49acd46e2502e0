/*
 * Stand-in for the ad SDK's manager: no network. Every load succeeds at once with one plain ad
 * (a NativeAd when the request carries a NativeAdLayout); a listener hears loaded and shown, and
 * AdInstance.close() brings it closed. Consent is a plain AlertDialog.
 */
package net.norlara;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ConsentManager {
    private static final String TAG = "ConsentManager";
    private static ConsentManager instance;

    private final Map<String, AdInstance> ads = new HashMap<>();

    private ConsentManager() {
    }

    /**
     * The stand-in keeps no context, so every caller gets the one instance.
     */
    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    /**
     * Loads one ad for the request's placement; it replaces the placement's previous ad.
     */
    public synchronized AdInstance load(AdRequest request) {
        AdInstance ad = request.nativeLayout != null
                ? new NativeAd(request, new NativeAdSource(request.nativeLayout))
                : new AdInstance(request, this);
        ads.put(request.placement, ad);
        Log.d(TAG, "loaded " + request.placement);
        return ad;
    }

    /**
     * Loads and shows at once: the listener hears onAdLoaded, then onAdShown.
     */
    public void loadAd(Activity activity, AdRequest request, AdCallback listener) {
        AdInstance ad = load(request);
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
        ad.show(listener);
    }

    public synchronized boolean isLoaded(String placement) {
        return ads.containsKey(placement);
    }

    /**
     * The last ad loaded for the placement, or null. Its close() ends it.
     */
    public synchronized AdInstance getAd(String placement) {
        return ads.get(placement);
    }

    /**
     * Shows the placement's loaded ad, loading one first if there is none.
     */
    public void show(Context context, AdRequest request, AdCallback listener) {
        AdInstance ad = getAd(request.placement);
        if (ad == null) {
            ad = load(request);
        }
        ad.show(listener);
    }

    /**
     * The SDK's set-up for a screen; the stand-in has nothing to set up.
     */
    public void requestConsent(Activity activity) {
        Log.i(TAG, "consent set-up for " + activity.getClass().getSimpleName());
    }

    public void showConsent(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ads")
                .setMessage("This app shows ads. No personal data is collected or shared for them.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
