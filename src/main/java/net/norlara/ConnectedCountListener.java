/*
 * Single-method callback that receives the current hotspot client count.
 */
package net.norlara;

/**
 * Hears the number of devices connected to this phone's hotspot. It may be called on a worker
 * thread.
 */
public interface ConnectedCountListener {
    void onConnectedCountChanged(int count);
}
