/*
 * A client-side particle that spawns at a point and moves out along the given offset and back to
 * that point. It also starts one unit higher and sinks to the start height, grows in size,
 * brightens with age and removes itself after 40 to 49 ticks. The constructor fixes the start
 * point, size, lifetime and a reddish tint. m_5989_ recomputes the position every tick from those
 * fixed values, and Provider builds one particle per spawn request from a shared sprite set.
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

public class RedRuneParticles extends TextureSheetParticle {
    private final double xStart;
    private final double yStart;
    private final double zStart;

    protected RedRuneParticles(ClientLevel level, double xCoord, double yCoord, double zCoord,
                               SpriteSet spriteSet, double xd, double yd, double zd) {
        super(level, xCoord, yCoord, zCoord, xd, yd, zd);
        this.f_172258_ = 0.8F;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_107212_ = xCoord;
        this.f_107213_ = yCoord;
        this.f_107214_ = zCoord;
        // The start point is kept so each tick computes the position from it rather than adding up
        // movement step by step.
        this.xStart = this.f_107212_;
        this.yStart = this.f_107213_;
        this.zStart = this.f_107214_;
        // Random base in [0.25, 0.35); m_5902_ scales it up from 0 over the lifetime.
        this.f_107663_ = 0.5F * (this.f_107223_.m_188501_() * 0.2F + 0.5F);
        float colorScale = this.f_107223_.m_188501_() * 0.6F + 0.4F;
        // Lifetime ranges from 40 to 49 ticks.
        this.f_107225_ = (int) (Math.random() * 10.0D) + 40;
        this.m_108339_(spriteSet);
        // colorScale, in [0.4, 1.0), dims all three values together while keeping their 0.69 :
        // 0.18 : 0.15 ratio.
        this.f_107227_ = colorScale * 0.69F;
        this.f_107228_ = colorScale * 0.18F;
        this.f_107229_ = colorScale * 0.15F;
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
        // Eases out: with p as the fraction of life used, the result is base*(1-(1-p)^2), so at
        // p=0.5 it is 0.75 of base and at p=0 it is 0.
        float progress = (this.f_107224_ + partialTicks) / this.f_107225_;
        progress = 1.0F - progress;
        progress *= progress;
        progress = 1.0F - progress;
        return this.f_107663_ * progress;
    }

    @Override
    public int m_6355_(float partialTicks) {
        int packedLight = super.m_6355_(partialTicks);
        // p^4 keeps the boost small early: at p=0.5 it adds 0.0625*240 = 15, and at p=1 it adds
        // 240, capped at 240 below. Only bits 0-7 and 16-23 of the packed value survive.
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
        // Saves the coordinates as they were before this tick's move.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The post-increment compares the old age. With a lifetime of 40, the tick at age 39 still
        // moves with p = 1, and the next tick calls m_107274_.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            float progress = (float) this.f_107224_ / this.f_107225_;
            // remaining = 1 + p - 2p^2. It is 1 at p=0, peaks at 1.125 at p=0.25, is 1 again at
            // p=0.5 and 0 at p=1, so the particle overshoots along the offset and then returns to
            // the start.
            float curve = -progress + progress * progress * 2.0F;
            float remaining = 1.0F - curve;
            this.f_107212_ = this.xStart + this.f_107215_ * remaining;
            // The extra 1-p places y one unit above the offset path at spawn and brings it down to
            // the start height by the final move.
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

        /**
         * particleType is unused, and every particle made here shares the one stored sprite set.
         */
        @Override
        public Particle m_6966_(SimpleParticleType particleType, ClientLevel world, double x, double y, double z, double dx, double dy, double dz) {
            return new RedRuneParticles(world, x, y, z, this.sprites, dx, dy, dz);
        }
    }
}
