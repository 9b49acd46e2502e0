package android.arch.lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.arch.lifecycle.ClassesInfoCache.CallbackInfo;
import android.arch.lifecycle.ClassesInfoCache.MethodReference;

public class ReflectiveGenericLifecycleObserver implements GenericLifecycleObserver {
    /**
     * Filled by createInfo and never cleared, so a class found here is not scanned again.
     */
    static final Map<Class, CallbackInfo> infoCache = new HashMap();
    private final Object target;
    private final CallbackInfo info;

    ReflectiveGenericLifecycleObserver(Object target) {
        this.target = target;
        this.info = getInfo(this.target.getClass());
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        invokeInfo(this.info, source, event);
    }

    private void invokeInfo(CallbackInfo info, LifecycleOwner source, Lifecycle.Event event) {
        // Handlers for the exact event run before the ON_ANY handlers.
        invokeList(info.mEventToHandlers.get(event), source, event);
        invokeList(info.mEventToHandlers.get(Lifecycle.Event.ON_ANY), source, event);
    }

    private void invokeList(List<MethodReference> calls, LifecycleOwner source, Lifecycle.Event event) {
        if (calls != null) {
            // Walks the list from last to first, so handlers run in the reverse of their list
            // order.
            for (int i = calls.size() - 1; i >= 0; i--) {
                invokeMethod(calls.get(i), source, event);
            }
        }
    }

    private void invokeMethod(MethodReference mi, LifecycleOwner source, Lifecycle.Event event) {
        try {
            // callType: 0 = no arguments, 1 = owner, 2 = owner and event
            switch (mi.mCallType) {
                case 0:
                    mi.mMethod.invoke(this.target, new Object[0]);
                    return;
                case 1:
                    mi.mMethod.invoke(this.target, new Object[]{source});
                    return;
                case 2:
                    mi.mMethod.invoke(this.target, new Object[]{source, event});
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

    private static CallbackInfo getInfo(Class klass) {
        CallbackInfo info = infoCache.get(klass);
        if (info == null) {
            // createInfo stores its result in infoCache, so the next lookup for this class hits
            // the cache.
            return createInfo(klass);
        }
        return info;
    }

    private static CallbackInfo createInfo(Class klass) {
        Class superclass = klass.getSuperclass();
        Map<MethodReference, Lifecycle.Event> handlerToEvent = new HashMap();
        if (superclass != null) {
            CallbackInfo superInfo = getInfo(superclass);
            if (superInfo != null) {
                // Superclass handlers are copied without checks. Interface and declared handlers
                // then go through verifyAndPut.
                handlerToEvent.putAll(superInfo.mHandlerToEvent);
            }
        }
        for (Class intrfc : klass.getInterfaces()) {
            // An interface handler must map to the same event as any handler already collected, or
            // this throws.
            for (Map.Entry<MethodReference, Lifecycle.Event> entry : getInfo(intrfc).mHandlerToEvent.entrySet()) {
                verifyAndPut(handlerToEvent, entry.getKey(), entry.getValue(), klass);
            }
        }
        for (Method method : klass.getDeclaredMethods()) {
            int callType;
            OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation != null) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length <= 0) {
                    callType = 0;
                } else if (params[0].isAssignableFrom(LifecycleOwner.class)) {
                    callType = 1;
                } else {
                    throw new IllegalArgumentException("invalid parameter type. Must be one and instanceof LifecycleOwner");
                }
                Lifecycle.Event value = annotation.value();
                // A second parameter must accept the event, and it is allowed only with ON_ANY.
                if (params.length > 1) {
                    if (!params[1].isAssignableFrom(Lifecycle.Event.class)) {
                        throw new IllegalArgumentException("invalid parameter type. second arg must be an event");
                    } else if (value == Lifecycle.Event.ON_ANY) {
                        callType = 2;
                    } else {
                        throw new IllegalArgumentException("Second arg is supported only for ON_ANY value");
                    }
                }
                if (params.length > 2) {
                    throw new IllegalArgumentException("cannot have more than 2 params");
                }
                verifyAndPut(handlerToEvent, new MethodReference(callType, method), value, klass);
            }
        }
        CallbackInfo info = new CallbackInfo(handlerToEvent);
        infoCache.put(klass, info);
        return info;
    }

    private static void verifyAndPut(Map<MethodReference, Lifecycle.Event> handlers, MethodReference newHandler, Lifecycle.Event newEvent, Class klass) {
        Lifecycle.Event event = handlers.get(newHandler);
        // The same handler with the same event is a no-op. The same handler with a different event
        // throws.
        if (event == null || newEvent == event) {
            if (event == null) {
                handlers.put(newHandler, newEvent);
            }
            return;
        }
        Method method = newHandler.mMethod;
        throw new IllegalArgumentException("Method " + method.getName() + " in " + klass.getName() + " already declared with different @OnLifecycleEvent value: previous" + " value " + event + ", new value " + newEvent);
    }
}
