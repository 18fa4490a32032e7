package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Stand-in for Forge 43: where events are posted and heard. */
public interface IEventBus {
    /** Adds the public static @SubscribeEvent methods of the class. */
    void register(Object target);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    void post(Event event);
}
