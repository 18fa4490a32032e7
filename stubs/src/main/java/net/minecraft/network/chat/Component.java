package net.minecraft.network.chat;

/** Stand-in for Minecraft 1.19.2: chat and tooltip text. */
public interface Component {
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }

    /** The text as the player reads it. */
    String getString();
}
