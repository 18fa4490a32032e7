/*
 * A client-side particle that spawns at a point, swings out along the given offset and comes back
 * to it. Over 40 to 49 ticks it also descends one unit to the start height, grows and gets
 * brighter, then removes itself. The constructor sets the start point, size, lifetime and a
 * yellowish tint. Each m_5989_ call derives the new position only from those fixed values and the
 * age, and Provider creates one instance per request with its stored sprite set.
 */
package com.calrolix.coldsrunes.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class YellowRuneParticles extends TextureSheetParticle {
    private final double xStart;
    private final double yStart;
    private final double zStart;

    protected YellowRuneParticles(ClientLevel level, double xCoord, double yCoord, double zCoord,
                                  SpriteSet spriteSet, double xd, double yd, double zd) {
        super(level, xCoord, yCoord, zCoord, xd, yd, zd);
        this.f_172258_ = 0.8F;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_107212_ = xCoord;
        this.f_107213_ = yCoord;
        this.f_107214_ = zCoord;
        // Each tick recomputes the position from this saved start instead of accumulating per-tick
        // steps.
        this.xStart = this.f_107212_;
        this.yStart = this.f_107213_;
        this.zStart = this.f_107214_;
        // Base size falls in [0.25, 0.35); m_5902_ grows the drawn size from 0 toward it.
        this.f_107663_ = 0.5F * (this.f_107223_.m_188501_() * 0.2F + 0.5F);
        float colorScale = this.f_107223_.m_188501_() * 0.6F + 0.4F;
        // Gives a lifetime of 40 to 49 ticks.
        this.f_107225_ = (int) (Math.random() * 10.0D) + 40;
        this.m_108339_(spriteSet);
        // colorScale, in [0.4, 1.0), scales the three values together in the ratio 1 : 0.85 :
        // 0.24.
        this.f_107227_ = colorScale;
        this.f_107228_ = colorScale * 0.85F;
        this.f_107229_ = colorScale * 0.24F;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    @Override
    public void m_6257_(double dx, double dy, double dz) {
        this.m_107259_(this.m_107277_().m_82386_(dx, dy, dz));
        this.m_107275_();
    }

    @Override
    public float m_5902_(float partialTicks) {
        // With p as the elapsed life fraction, returns base*(1-(1-p)^2), for example 0.75*base at
        // p=0.5 and full base at p=1.
        float progress = (this.f_107224_ + partialTicks) / this.f_107225_;
        progress = 1.0F - progress;
        progress *= progress;
        progress = 1.0F - progress;
        return this.f_107663_ * progress;
    }

    @Override
    public int m_6355_(float partialTicks) {
        int packedLight = super.m_6355_(partialTicks);
        // Raising p to the fourth power delays the brightening: at p=0.5 the added value is 15,
        // and at p=1 it is 240, which the cap below holds at 240.
        float progress = (float) this.f_107224_ / this.f_107225_;
        progress *= progress;
        progress *= progress;
        int blockLight = packedLight & 255;
        int skyLight = packedLight >> 16 & 255;
        // brighten the particle as it ages
        skyLight += (int) (progress * 15.0F * 16.0F);
        if (skyLight > 240) {
            skyLight = 240;
        }

        return blockLight | skyLight << 16;
    }

    @Override
    public void m_5989_() {
        // Keeps the pre-move coordinates before they are overwritten.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // Because the old age is compared before incrementing, the last moving tick uses p = 1 and
        // lands exactly on the start point. Only the tick after that calls m_107274_.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            float progress = (float) this.f_107224_ / this.f_107225_;
            // remaining = 1 + p - 2p^2 goes 1, 1.125 (p=0.25), 1 (p=0.5), 0 (p=1), so the offset
            // first stretches slightly and then collapses to zero.
            float curve = -progress + progress * progress * 2.0F;
            float remaining = 1.0F - curve;
            this.f_107212_ = this.xStart + this.f_107215_ * remaining;
            // Adding 1-p starts y one unit above the path and lowers it to the start height by the
            // end.
            this.f_107213_ = this.yStart + this.f_107216_ * remaining + (1.0F - progress);
            this.f_107214_ = this.zStart + this.f_107217_ * remaining;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType particleType, ClientLevel world, double x, double y, double z, double dx, double dy, double dz) {
            // The particle type argument is ignored, and each new particle gets the same sprite
            // set.
            return new YellowRuneParticles(world, x, y, z, this.sprites, dx, dy, dz);
        }
    }
}
