package net.minecraft;

/** Stand-in for Minecraft 1.19.2: the text colours the mod uses. */
public enum ChatFormatting {
    AQUA, BLUE, DARK_BLUE, GREEN, DARK_GREEN, GOLD, GRAY, RED
}
