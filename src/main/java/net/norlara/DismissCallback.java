/*
 * Callback that the accessibility settings click listener calls right after it dismisses its
 * dialog.
 */
package net.norlara;

public interface DismissCallback {

    void onDismissed();
}
