package net.minecraft.client.particle;

/** Stand-in for Minecraft 1.19.2: how a particle is drawn; the stand-in draws nothing. */
public final class ParticleRenderType {
    public static final ParticleRenderType f_107430_ = new ParticleRenderType();
}
