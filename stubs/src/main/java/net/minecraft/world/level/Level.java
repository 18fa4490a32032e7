package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Stand-in for Minecraft 1.19.2: a dimension holding entities. It has no blocks; it records the
 * sounds played and the particles shown to players, in order.
 */
public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("the_end"));

    public final boolean f_46443_;
    public final List<Entity> entities;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<AddedParticle> particles = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final MinecraftServer server;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, MinecraftServer server, List<Entity> entities) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.server = server;
        this.entities = entities;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** The server, or null on the client. */
    public MinecraftServer m_7654_() {
        return server;
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        particles.add(new AddedParticle(particle, x, y, z, xd, yd, zd));
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // This stub records every sound and drops the player, source, volume and pitch, whereas
        // the game's server does not send the sound to the given player.
        sounds.add(new PlayedSound(sound, x, y, z));
    }

    /** The entities of that class whose boxes overlap the given box. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).filter(entity -> entity.getBoundingBox().intersects(box)).map(type::cast).toList();
    }

    public boolean m_7967_(Entity entity) {
        entity.f_19853_ = this;
        entities.add(entity);
        return true;
    }

    public record PlayedSound(SoundEvent sound, double x, double y, double z) {
    }

    public record AddedParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
    }
}
