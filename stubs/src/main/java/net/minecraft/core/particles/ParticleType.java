package net.minecraft.core.particles;

/** Stand-in for Minecraft 1.19.2: a kind of particle, registered by name. */
public class ParticleType<T extends ParticleOptions> {
    /** The stand-in sets no limit on particles, so overrideLimiter changes nothing. */
    public ParticleType(boolean overrideLimiter) {
    }
}
