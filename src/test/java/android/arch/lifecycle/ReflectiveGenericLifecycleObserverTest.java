/*
 * Checks that ReflectiveGenericLifecycleObserver calls the annotated handlers of an observer,
 * including those inherited from a superclass or declared on an interface, with the owner and
 * event they ask for. Every handler appends a string to the shared calls list, so each check
 * compares that list after one dispatch with the expected order. It also checks which handler
 * shapes the constructor rejects, and how a handler's own exception comes out.
 */
package android.arch.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Dispatch by annotation: the handlers of an observer, its superclass and its interfaces are
 * found once per class and called with the arguments they declare.
 */
public class ReflectiveGenericLifecycleObserverTest {
    /**
     * Only its identity matters: the handlers compare the owner they receive with this instance by
     * reference.
     */
    static final LifecycleOwner HOST = new LifecycleOwner() {
        @Override
        public Lifecycle getLifecycle() {
            return null;
        }
    };

    static class Base {
        final List<String> calls = new ArrayList<>();

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void start() {
            calls.add("start");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        void any(LifecycleOwner host, Lifecycle.Event event) {
            // For ON_START this records "any ON_STARTtrue", the event name followed directly by
            // whether the owner is HOST.
            calls.add("any " + event + (host == HOST));
        }
    }

    interface Stopping {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void stop(LifecycleOwner host);
    }

    /**
     * The ON_STOP annotation sits only on the interface's stop, so a recorded "stop" shows that
     * interface annotations reach the implementing method.
     */
    static class Child extends Base implements Stopping {
        @Override
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void start() {
            calls.add("child start");
        }

        @Override
        public void stop(LifecycleOwner host) {
            calls.add("stop " + (host == HOST));
        }
    }

    /**
     * Re-annotating an inherited handler with a different event than Base gives it is a conflict
     * that the constructor must refuse.
     */
    static class Moved extends Base {
        @Override
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void start() {
        }
    }

    /**
     * A second parameter is allowed only on ON_ANY handlers, so this ON_STOP handler must be
     * refused.
     */
    static class SecondArgNotAny {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void stop(LifecycleOwner host, Lifecycle.Event event) {
        }
    }

    /**
     * The single parameter is not a LifecycleOwner, so this handler must be refused.
     */
    static class NotAHost {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void stop(String text) {
        }
    }

    static class Failing {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void create() {
            throw new IllegalStateException("handler");
        }
    }

    /**
     * Clears the list first, so each call returns only what this one dispatch recorded.
     */
    private static List<String> dispatch(Child child, Lifecycle.Event event) {
        child.calls.clear();
        new ReflectiveGenericLifecycleObserver(child).onStateChanged(HOST, event);
        return child.calls;
    }

    @Test
    public void exactEventHandlersRunBeforeOnAny() {
        Child child = new Child();
        // The exact-event handler runs before the ON_ANY one, and only Child's override of start
        // runs, not Base's.
        assertEquals(Arrays.asList("child start", "any ON_STARTtrue"), dispatch(child, Lifecycle.Event.ON_START));
        assertEquals(Arrays.asList("stop true", "any ON_STOPtrue"), dispatch(child, Lifecycle.Event.ON_STOP));
        assertEquals(Arrays.asList("any ON_RESUMEtrue"), dispatch(child, Lifecycle.Event.ON_RESUME));
    }

    @Test
    public void badHandlersAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> new ReflectiveGenericLifecycleObserver(new Moved()));
        assertThrows(IllegalArgumentException.class, () -> new ReflectiveGenericLifecycleObserver(new SecondArgNotAny()));
        assertThrows(IllegalArgumentException.class, () -> new ReflectiveGenericLifecycleObserver(new NotAHost()));
    }

    @Test
    public void handlerExceptionIsRethrownAsItsCause() {
        ReflectiveGenericLifecycleObserver observer = new ReflectiveGenericLifecycleObserver(new Failing());
        // The handler's IllegalStateException arrives wrapped in a RuntimeException, so the check
        // is on the class of the cause.
        RuntimeException e = assertThrows(RuntimeException.class, () -> observer.onStateChanged(HOST, Lifecycle.Event.ON_CREATE));
        assertSame(IllegalStateException.class, e.getCause().getClass());
    }
}
