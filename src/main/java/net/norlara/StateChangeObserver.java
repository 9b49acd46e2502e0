package net.norlara;

/**
 * Hears every lifecycle event of a host.
 */
public interface StateChangeObserver {
    void onStateChanged(LifecycleHost source, LifecycleEvent event);
}
