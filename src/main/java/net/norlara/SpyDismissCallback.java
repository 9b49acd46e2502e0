/*
 * Callback that WifiSpyDismissListener calls right after it dismisses the spy dialog.
 */
package net.norlara;

public interface SpyDismissCallback {
    void onSpyDismissed();
}
