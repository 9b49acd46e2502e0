package net.norlara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The handlers of one observer class: each handler with its event, and the handlers of each
 * event.
 */
public class HandlerInfo {
    public final Map<LifecycleEvent, List<HandlerMethod>> eventToHandlers = new HashMap<>();
    public final Map<HandlerMethod, LifecycleEvent> handlerToEvent;

    public HandlerInfo(Map<HandlerMethod, LifecycleEvent> handlerToEvent) {
        this.handlerToEvent = handlerToEvent;
        for (Map.Entry<HandlerMethod, LifecycleEvent> entry : handlerToEvent.entrySet()) {
            List<HandlerMethod> methods = eventToHandlers.get(entry.getValue());
            if (methods == null) {
                methods = new ArrayList<>();
                eventToHandlers.put(entry.getValue(), methods);
            }
            methods.add(entry.getKey());
        }
    }
}
