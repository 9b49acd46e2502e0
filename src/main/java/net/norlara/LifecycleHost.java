package net.norlara;

/**
 * The owner of a lifecycle, passed to the observers' handlers.
 */
public interface LifecycleHost {
}
