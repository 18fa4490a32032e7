package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Stand-in for Minecraft 1.19.2: a translatable text with a colour. */
public class MutableComponent implements Component {
    private final String key;
    private ChatFormatting style;

    MutableComponent(String key) {
        this.key = key;
    }

    public MutableComponent m_130940_(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    /** The translation of the key, or the bare key where the language files have none. */
    @Override
    public String getString() {
        return Language.getOrDefault(key);
    }

    @Override
    public String toString() {
        return getString();
    }
}
