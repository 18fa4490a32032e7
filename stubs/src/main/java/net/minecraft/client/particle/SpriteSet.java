package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft 1.19.2: the sprites of a particle type, by the particle's age. */
public interface SpriteSet {
    ResourceLocation get(int age, int lifetime);
}
