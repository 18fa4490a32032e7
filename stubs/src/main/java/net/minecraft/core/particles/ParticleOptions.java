package net.minecraft.core.particles;

/** Stand-in for Minecraft 1.19.2: what a level is asked to show as a particle. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
