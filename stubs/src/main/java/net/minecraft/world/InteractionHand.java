package net.minecraft.world;

/** Stand-in for Minecraft 1.19.2: the hand an item is used from. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
