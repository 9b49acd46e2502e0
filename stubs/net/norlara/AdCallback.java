/*
 * Stand-in for the ad SDK's ad listener, the base of every ad listener (LoadCallback,
 * BaseAdListener and the app's own). Every event has an empty body; the ad passed is an
 * AdInstance. The stand-in's loads never fail.
 */
package net.norlara;

public abstract class AdCallback {

    public void onAdLoaded(Object ad) {
    }

    public void onAdShown(Object ad) {
    }

    public void onAdClosed(Object ad) {
    }

    public void onAdFailed(Object ad, int errorId, String log, Object extra) {
    }
}
