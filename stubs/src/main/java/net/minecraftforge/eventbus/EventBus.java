// Stand-in for Forge's event bus: only what the launcher calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final Set<Class<?>> subscribers = new LinkedHashSet<>();

    /** Registers the class's static @SubscribeEvent methods. */
    public void register(Class<?> subscriber) {
        subscribers.add(subscriber);
    }

    /** Hands the event to each registered method whose parameter type accepts it. */
    public void post(Object event) {
        for (Class<?> subscriber : subscribers) {
            for (Method m : subscriber.getMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())
                        && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(event)) {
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
