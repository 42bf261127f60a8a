/* Stand-in for the Forge 1.8.9 API: only what LazyStats calls. */
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls each registered object's public @SubscribeEvent methods whose parameter the posted event
 * fits. An object registered twice is still called once.
 */
public class EventBus {
    private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

    public void register(Object target) {
        for (Object listener : listeners) {
            if (listener == target) {
                return;
            }
        }
        listeners.add(target);
    }

    public void unregister(Object target) {
        listeners.remove(target);
    }

    /** True when a handler cancelled the event. */
    public boolean post(Event event) {
        for (Object listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException exception) {
                        throw new RuntimeException(exception.getCause());
                    } catch (IllegalAccessException exception) {
                        throw new IllegalStateException(exception);
                    }
                }
            }
        }
        return event.isCanceled();
    }
}
