package net.minecraft.world;

/** Stand-in for Minecraft 1.19.2: the outcome of using an item; the stand-in only passes. */
public class InteractionResultHolder<T> {
    private final T object;

    private InteractionResultHolder(T object) {
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> m_19098_(T object) {
        return new InteractionResultHolder<>(object);
    }

    public T getObject() {
        return object;
    }
}
