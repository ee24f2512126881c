// Stand-in for Forge's MinecraftForge and its FORGE event bus.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.*;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Method> listeners = new ArrayList<>();

        public void register(Class<?> owner) {
            Arrays.stream(owner.getMethods()).filter(m -> m.isAnnotationPresent(SubscribeEvent.class)).forEach(listeners::add);
        }

        public void post(Object event) {
            for (Method listener : listeners) {
                try {
                    // Ignores the generic type, unlike Forge, which filters generic events by type
                    // parameter.
                    if (listener.getParameterTypes()[0].isInstance(event)) listener.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
