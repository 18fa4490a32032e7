package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft 1.19.2: a particle showing one sprite of its set. */
public abstract class TextureSheetParticle extends SingleQuadParticle {
    /**
     * Holds the sprite's name, where the game's particle holds the atlas sprite itself.
     */
    protected ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    public ResourceLocation getSprite() {
        return sprite;
    }

    public void m_108339_(SpriteSet sprites) {
        if (isAlive()) {
            sprite = sprites.get(f_107224_, f_107225_);
        }
    }
}
