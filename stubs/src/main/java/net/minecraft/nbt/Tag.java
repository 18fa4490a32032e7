package net.minecraft.nbt;

/** Stand-in for Minecraft 1.19.2: a value that can be stored in a compound tag. */
public interface Tag {
    Tag copy();
}
