/*
 * Stand-in for the video module's interstitial loader: no network. load() loads one plain ad for
 * the "video_int" placement through ConsentManager.
 */
package net.norlara;

public class AdLoader {
    private static final AdLoader instance = new AdLoader();

    public static AdLoader getInstance() {
        return instance;
    }

    public void load() {
        // The stand-in needs no context.
        ConsentManager.getInstance(null).load(new AdRequestBuilder(null, "video_int").build());
    }
}
