package net.norlara;

import java.lang.reflect.Method;

/**
 * One annotated handler and how it is called (0 = no arguments, 1 = owner, 2 = owner and event).
 * Two handlers are the same when the call type and the method name match, so a subclass's
 * override stands for the handler it overrides.
 */
public class HandlerMethod {
    public final int callType;
    public final Method method;

    public HandlerMethod(int callType, Method method) {
        this.callType = callType;
        this.method = method;
        this.method.setAccessible(true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HandlerMethod)) {
            return false;
        }
        HandlerMethod that = (HandlerMethod) o;
        return callType == that.callType && method.getName().equals(that.method.getName());
    }

    @Override
    public int hashCode() {
        return 31 * callType + method.getName().hashCode();
    }
}
