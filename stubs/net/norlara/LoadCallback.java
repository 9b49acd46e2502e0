/*
 * Stand-in for the ad SDK's typed ad listener: AdCallback's shown and failed events with the ad
 * typed. showDeviceCount is the SDK's "ad shown", named so by the app's override.
 */
package net.norlara;

public abstract class LoadCallback<T extends LoadResult> extends AdCallback {

    public void onLoadFailed(T ad, int errorId, String log, Object extra) {
    }

    public void showDeviceCount(T ad) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAdShown(Object ad) {
        showDeviceCount((T) ad);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAdFailed(Object ad, int errorId, String log, Object extra) {
        onLoadFailed((T) ad, errorId, log, extra);
    }
}
