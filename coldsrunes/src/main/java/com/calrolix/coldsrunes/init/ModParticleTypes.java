/*
 * Declares a red and a yellow rune particle type in a deferred register under the coldsrunes
 * namespace. The mod constructor attaches that register to the mod event bus, and only after that
 * can the two RegistryObject fields be read. Both methods here read them: returnRuneParticle maps
 * a rune item to its particle type, and registerParticle gives each type its provider.
 */
package com.calrolix.coldsrunes.init;

import com.calrolix.coldsrunes.items.RuneItem;
import com.calrolix.coldsrunes.particles.RedRuneParticles;
import com.calrolix.coldsrunes.particles.YellowRuneParticles;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "coldsrunes");

    public static final RegistryObject<SimpleParticleType> RED_RUNE_PARTICLES = PARTICLE_TYPES.register("red_rune_particles", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> YELLOW_RUNE_PARTICLES = PARTICLE_TYPES.register("yellow_rune_particles", () -> new SimpleParticleType(true));

    /**
     * The particle a framed rune gives off: red for the red rune, yellow for the yellow one, none
     * for the others.
     */
    @Nullable
    public static SimpleParticleType returnRuneParticle(RuneItem item) {
        // Items are compared by identity against the registered instances, and there are only two
        // matches. Any other rune, such as the blue one, gets null, so callers must handle a
        // missing particle.
        if (item == ModItems.RUNE_RED.get()) {
            return RED_RUNE_PARTICLES.get();
        }
        if (item == ModItems.RUNE_YELLOW.get()) {
            return YELLOW_RUNE_PARTICLES.get();
        }
        return null;
    }

    /**
     * Each Provider::new constructor reference becomes the factory that the event stores for that
     * particle type.
     */
    public static void registerParticle(RegisterParticleProvidersEvent event) {
        event.register(RED_RUNE_PARTICLES.get(), RedRuneParticles.Provider::new);
        event.register(YELLOW_RUNE_PARTICLES.get(), YellowRuneParticles.Provider::new);
    }
}
