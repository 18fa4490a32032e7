/*
 * Only lava and soul are here; the game's class has many more.
 */
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft 1.19.2: the game's particle types the mod shows. */
public class ParticleTypes {
    public static final SimpleParticleType f_123756_ = register("lava");
    public static final SimpleParticleType f_123746_ = register("soul");

    private static SimpleParticleType register(String name) {
        SimpleParticleType type = new SimpleParticleType(false);
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type);
        return type;
    }
}
