package android.arch.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.norlara.LifecycleCallback;
import net.norlara.LifecycleEvent;
import net.norlara.LifecycleHost;

import org.junit.Test;

/**
 * Dispatch by annotation: the handlers of an observer, its superclass and its interfaces are
 * found once per class and called with the arguments they declare.
 */
public class ReflectiveGenericLifecycleObserverTest {
    static final LifecycleHost HOST = new LifecycleHost() {
    };

    static class Base {
        final List<String> calls = new ArrayList<>();

        @LifecycleCallback(LifecycleEvent.ON_START)
        void start() {
            calls.add("start");
        }

        @LifecycleCallback(LifecycleEvent.ON_ANY)
        void any(LifecycleHost host, LifecycleEvent event) {
            calls.add("any " + event + (host == HOST));
        }
    }

    interface Stopping {
        @LifecycleCallback(LifecycleEvent.ON_STOP)
        void stop(LifecycleHost host);
    }

    static class Child extends Base implements Stopping {
        @Override
        @LifecycleCallback(LifecycleEvent.ON_START)
        void start() {
            calls.add("child start");
        }

        @Override
        public void stop(LifecycleHost host) {
            calls.add("stop " + (host == HOST));
        }
    }

    static class Moved extends Base {
        @Override
        @LifecycleCallback(LifecycleEvent.ON_RESUME)
        void start() {
        }
    }

    static class SecondArgNotAny {
        @LifecycleCallback(LifecycleEvent.ON_STOP)
        void stop(LifecycleHost host, LifecycleEvent event) {
        }
    }

    static class NotAHost {
        @LifecycleCallback(LifecycleEvent.ON_STOP)
        void stop(String text) {
        }
    }

    static class Failing {
        @LifecycleCallback(LifecycleEvent.ON_CREATE)
        void create() {
            throw new IllegalStateException("handler");
        }
    }

    private static List<String> dispatch(Child child, LifecycleEvent event) {
        child.calls.clear();
        new ReflectiveGenericLifecycleObserver(child).onStateChanged(HOST, event);
        return child.calls;
    }

    @Test
    public void exactEventHandlersRunBeforeOnAny() {
        Child child = new Child();
        assertEquals(Arrays.asList("child start", "any ON_STARTtrue"), dispatch(child, LifecycleEvent.ON_START));
        assertEquals(Arrays.asList("stop true", "any ON_STOPtrue"), dispatch(child, LifecycleEvent.ON_STOP));
        assertEquals(Arrays.asList("any ON_RESUMEtrue"), dispatch(child, LifecycleEvent.ON_RESUME));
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
        RuntimeException e = assertThrows(RuntimeException.class, () -> observer.onStateChanged(HOST, LifecycleEvent.ON_CREATE));
        assertSame(IllegalStateException.class, e.getCause().getClass());
    }
}
