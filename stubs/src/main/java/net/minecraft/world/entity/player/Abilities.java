package net.minecraft.world.entity.player;

/** Stand-in for Minecraft 1.19.2: what a player may do. */
public class Abilities {
    /** Creative mode. */
    public boolean f_35937_;
}
