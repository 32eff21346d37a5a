// Stand-in for Forge's event bus: only what the launcher calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    /** Each registered class's static @SubscribeEvent methods, found once when it registers. */
    private final Map<Class<?>, List<Method>> subscribers = new LinkedHashMap<>();

    /** Registers the class's static @SubscribeEvent methods. */
    public void register(Class<?> subscriber) {
        subscribers.computeIfAbsent(subscriber, c -> Arrays.stream(c.getMethods())
                .filter(m -> m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())
                        && m.getParameterCount() == 1)
                .toList());
    }

    /** Hands the event to each registered method whose parameter type accepts it. */
    public void post(Object event) {
        for (List<Method> methods : subscribers.values()) {
            for (Method m : methods) {
                if (m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(null, event);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException(m + " failed", e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
