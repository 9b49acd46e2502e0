/*
 * Stand-in for the video module's native ad loader: no network. load() loads one plain ad for
 * the "video_list" placement (the video list's ad row) through ConsentManager.
 */
package net.norlara;

public class NativeAdLoader {
    private static final NativeAdLoader instance = new NativeAdLoader();

    public static NativeAdLoader getInstance() {
        return instance;
    }

    public void load() {
        // The stand-in needs no context.
        ConsentManager.getInstance(null).load(new AdRequestBuilder(null, "video_list").build());
    }
}
