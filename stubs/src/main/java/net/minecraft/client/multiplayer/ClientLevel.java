package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft 1.19.2: the client's copy of a level. It sees the entities of the server
 * level beside it, as the server sends them, and makes each particle through its registered provider.
 */
public class ClientLevel extends Level {
    public final List<Particle> liveParticles = new ArrayList<>();
    private final ParticleEngine particleEngine;

    public ClientLevel(ServerLevel serverLevel, ParticleEngine particleEngine) {
        super(serverLevel.m_46472_(), true, null, serverLevel.entities);
        this.particleEngine = particleEngine;
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        super.m_7106_(particle, x, y, z, xd, yd, zd);
        Particle made = particleEngine.createParticle(particle, this, x, y, z, xd, yd, zd);
        if (made != null) {
            liveParticles.add(made);
        }
    }

    public void tickParticles() {
        liveParticles.forEach(Particle::m_5989_);
        liveParticles.removeIf(particle -> !particle.isAlive());
    }
}
