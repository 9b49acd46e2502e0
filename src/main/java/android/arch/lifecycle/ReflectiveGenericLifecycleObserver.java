package android.arch.lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norlara.HandlerInfo;
import net.norlara.HandlerMethod;
import net.norlara.LifecycleCallback;
import net.norlara.LifecycleEvent;
import net.norlara.LifecycleHost;
import net.norlara.StateChangeObserver;

public class ReflectiveGenericLifecycleObserver implements StateChangeObserver {
    /**
     * Filled by createInfo and never cleared, so a class found here is not scanned again.
     */
    static final Map<Class, HandlerInfo> infoCache = new HashMap();
    private final Object target;
    private final HandlerInfo info;

    ReflectiveGenericLifecycleObserver(Object target) {
        this.target = target;
        this.info = getInfo(this.target.getClass());
    }

    @Override
    public void onStateChanged(LifecycleHost source, LifecycleEvent event) {
        invokeInfo(this.info, source, event);
    }

    private void invokeInfo(HandlerInfo info, LifecycleHost source, LifecycleEvent event) {
        // Handlers for the exact event run before the ON_ANY handlers.
        invokeList(info.eventToHandlers.get(event), source, event);
        invokeList(info.eventToHandlers.get(LifecycleEvent.ON_ANY), source, event);
    }

    private void invokeList(List<HandlerMethod> calls, LifecycleHost source, LifecycleEvent event) {
        if (calls != null) {
            // Walks the list from last to first, so handlers run in the reverse of their list
            // order.
            for (int i = calls.size() - 1; i >= 0; i--) {
                invokeMethod(calls.get(i), source, event);
            }
        }
    }

    private void invokeMethod(HandlerMethod mi, LifecycleHost source, LifecycleEvent event) {
        try {
            // callType: 0 = no arguments, 1 = owner, 2 = owner and event
            switch (mi.callType) {
                case 0:
                    mi.method.invoke(this.target, new Object[0]);
                    return;
                case 1:
                    mi.method.invoke(this.target, new Object[]{source});
                    return;
                case 2:
                    mi.method.invoke(this.target, new Object[]{source, event});
                    return;
                // A callType outside 0 to 2 is ignored and nothing is called.
                default:
                    return;
            }
        } catch (InvocationTargetException e) {
            // Rethrows the exception the handler itself threw, not the reflection wrapper.
            throw new RuntimeException("Failed to call observer method", e.getCause());
        } catch (IllegalAccessException e2) {
            throw new RuntimeException(e2);
        }
    }

    private static HandlerInfo getInfo(Class klass) {
        HandlerInfo info = infoCache.get(klass);
        if (info == null) {
            // createInfo stores its result in infoCache, so the next lookup for this class hits
            // the cache.
            return createInfo(klass);
        }
        return info;
    }

    private static HandlerInfo createInfo(Class klass) {
        Class superclass = klass.getSuperclass();
        Map<HandlerMethod, LifecycleEvent> handlerToEvent = new HashMap();
        if (superclass != null) {
            HandlerInfo superInfo = getInfo(superclass);
            if (superInfo != null) {
                // Superclass handlers are copied without checks. Interface and declared handlers
                // then go through verifyAndPut.
                handlerToEvent.putAll(superInfo.handlerToEvent);
            }
        }
        for (Class intrfc : klass.getInterfaces()) {
            // An interface handler must map to the same event as any handler already collected, or
            // this throws.
            for (Map.Entry<HandlerMethod, LifecycleEvent> entry : getInfo(intrfc).handlerToEvent.entrySet()) {
                verifyAndPut(handlerToEvent, entry.getKey(), entry.getValue(), klass);
            }
        }
        for (Method method : klass.getDeclaredMethods()) {
            int callType;
            LifecycleCallback annotation = (LifecycleCallback) method.getAnnotation(LifecycleCallback.class);
            if (annotation != null) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length <= 0) {
                    callType = 0;
                } else if (params[0].isAssignableFrom(LifecycleHost.class)) {
                    callType = 1;
                } else {
                    throw new IllegalArgumentException("invalid parameter type. Must be one and instanceof LifecycleOwner");
                }
                LifecycleEvent value = annotation.value();
                // A second parameter must accept the event, and it is allowed only with ON_ANY.
                if (params.length > 1) {
                    if (!params[1].isAssignableFrom(LifecycleEvent.class)) {
                        throw new IllegalArgumentException("invalid parameter type. second arg must be an event");
                    } else if (value == LifecycleEvent.ON_ANY) {
                        callType = 2;
                    } else {
                        throw new IllegalArgumentException("Second arg is supported only for ON_ANY value");
                    }
                }
                if (params.length > 2) {
                    throw new IllegalArgumentException("cannot have more than 2 params");
                }
                verifyAndPut(handlerToEvent, new HandlerMethod(callType, method), value, klass);
            }
        }
        HandlerInfo info = new HandlerInfo(handlerToEvent);
        infoCache.put(klass, info);
        return info;
    }

    private static void verifyAndPut(Map<HandlerMethod, LifecycleEvent> handlers, HandlerMethod newHandler, LifecycleEvent newEvent, Class klass) {
        LifecycleEvent event = handlers.get(newHandler);
        // The same handler with the same event is a no-op. The same handler with a different event
        // throws.
        if (event == null || newEvent == event) {
            if (event == null) {
                handlers.put(newHandler, newEvent);
            }
            return;
        }
        Method method = newHandler.method;
        throw new IllegalArgumentException("Method " + method.getName() + " in " + klass.getName() + " already declared with different @OnLifecycleEvent value: previous" + " value " + event + ", new value " + newEvent);
    }
}
