package net.minecraft.server.level;

import java.util.ArrayList;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.19.2: a level on the server. */
public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, server, new ArrayList<>());
    }

    /** As in the game, a particle added to a server level is shown to no one. */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    /**
     * Sends particles to the players in this level (sendParticles); the stand-in records them here.
     * Only the form the mod uses is modelled: a count of 0 sends one particle moving at the
     * distances times the speed.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particles.add(new AddedParticle(particle, x, y, z, xDist * speed, yDist * speed, zDist * speed));
        return 1;
    }
}
