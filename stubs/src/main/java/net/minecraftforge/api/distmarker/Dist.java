package net.minecraftforge.api.distmarker;

/** Stand-in for Forge 43: the two sides of the game. */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
