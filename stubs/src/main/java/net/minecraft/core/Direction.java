package net.minecraft.core;

/** Stand-in for Minecraft 1.19.2: the six faces of a block. */
public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
