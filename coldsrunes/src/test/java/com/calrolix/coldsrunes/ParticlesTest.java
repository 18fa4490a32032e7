/*
 * Spawns one red and one yellow rune particle at 1 2 3 with different velocities, then ticks the
 * client level 50 times. Each particle must have its own class and sprite, and a lifetime from 40
 * to 49. It must stay alive exactly through its lifetime and be back at 1 2 3 on its last tick.
 */
package com.calrolix.coldsrunes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrolix.coldsrunes.init.ModParticleTypes;
import com.calrolix.coldsrunes.particles.RedRuneParticles;
import com.calrolix.coldsrunes.particles.YellowRuneParticles;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class ParticlesTest extends ModTestBase {
    @Test
    void runeParticlesLiveFortyToFortyNineTicksAndEndOnTheirSpawnPoint() {
        ClientLevel level = host.clientLevel();
        level.m_7106_(ModParticleTypes.RED_RUNE_PARTICLES.get(), 1, 2, 3, 0.4, -0.7, 0.2);
        level.m_7106_(ModParticleTypes.YELLOW_RUNE_PARTICLES.get(), 1, 2, 3, -0.5, -0.1, 0.3);
        // The list is copied before ticking, so the checks keep every particle after the level
        // drops dead ones.
        List<Particle> particles = List.copyOf(level.liveParticles);
        assertInstanceOf(RedRuneParticles.class, particles.get(0));
        assertInstanceOf(YellowRuneParticles.class, particles.get(1));
        assertEquals(new ResourceLocation("coldsrunes:red_rune"), ((TextureSheetParticle) particles.get(0)).getSprite());
        assertEquals(new ResourceLocation("coldsrunes:yellow_rune"), ((TextureSheetParticle) particles.get(1)).getSprite());
        for (int tick = 1; tick <= 50; tick++) {
            level.tickParticles();
            for (Particle particle : particles) {
                assertTrue(particle.getLifetime() >= 40 && particle.getLifetime() <= 49);
                // For a lifetime of 45, isAlive is true through tick 45 and false from tick 46 on.
                assertEquals(tick <= particle.getLifetime(), particle.isAlive());
                if (tick == particle.getLifetime()) {
                    assertEquals(List.of(1.0, 2.0, 3.0), List.of(particle.getX(), particle.getY(), particle.getZ()));
                }
            }
        }
        // Fifty ticks exceed the largest allowed lifetime of 49, so no particle can remain.
        assertTrue(level.liveParticles.isEmpty());
    }
}
