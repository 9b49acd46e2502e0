package net.norlara;

/**
 * The lifecycle events a ReflectiveGenericLifecycleObserver dispatches. ON_ANY matches every
 * event.
 */
public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY
}
