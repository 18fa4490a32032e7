package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

/** Stand-in for Minecraft 1.19.2: a particle on the client, ticked until it is removed. */
public abstract class Particle {
    protected final ClientLevel level;
    protected double f_107209_;
    protected double f_107210_;
    protected double f_107211_;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected final RandomSource f_107223_ = new RandomSource();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    protected float f_172258_ = 0.98F;
    private AABB boundingBox;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.level = level;
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
        // Speeds are kept exactly as given, while the game's constructor that takes speeds adds
        // random spread to them and rescales them.
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.boundingBox = new AABB(x - 0.1, y, z - 0.1, x + 0.1, y + 0.2, z + 0.1);
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public double getX() {
        return f_107212_;
    }

    public double getY() {
        return f_107213_;
    }

    public double getZ() {
        return f_107214_;
    }

    public int getLifetime() {
        return f_107225_;
    }

    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        // Unlike the game's tick, this has no gravity step and does not slow the particle on the
        // ground.
        if (f_107224_++ >= f_107225_) {
            m_107274_();
        } else {
            m_6257_(f_107215_, f_107216_, f_107217_);
            f_107215_ *= f_172258_;
            f_107216_ *= f_172258_;
            f_107217_ *= f_172258_;
        }
    }

    public void m_6257_(double dx, double dy, double dz) {
        // The box moves with no block collision, while the game's particle stops against blocks.
        m_107259_(m_107277_().m_82386_(dx, dy, dz));
        m_107275_();
    }

    public AABB m_107277_() {
        return boundingBox;
    }

    public void m_107259_(AABB boundingBox) {
        this.boundingBox = boundingBox;
    }

    protected void m_107275_() {
        f_107212_ = (boundingBox.minX + boundingBox.maxX) / 2;
        f_107213_ = boundingBox.minY;
        f_107214_ = (boundingBox.minZ + boundingBox.maxZ) / 2;
    }

    /** Packed block and sky light; the stand-in's levels have no blocks, so no light. */
    public int m_6355_(float partialTicks) {
        return 0;
    }

    public abstract ParticleRenderType m_7556_();

    public void m_107274_() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }
}
