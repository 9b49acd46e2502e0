/*
 * Stand-in for the ad SDK's typed ad listener: AdCallback's shown and failed events with the ad
 * typed.
 */
package net.norlara;

public abstract class LoadCallback<T extends LoadResult> extends AdCallback {

    public void onLoadFailed(T ad, int errorId, String log, Object extra) {
    }

    public void onShown(T ad) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAdShown(Object ad) {
        onShown((T) ad);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAdFailed(Object ad, int errorId, String log, Object extra) {
        onLoadFailed((T) ad, errorId, log, extra);
    }
}
