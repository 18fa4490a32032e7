/*
 * Listens on the mod event bus and passes particle provider registration to
 * ModParticleTypes.registerParticle, which does the actual registering.
 */
package com.calrolix.coldsrunes.events;

import com.calrolix.coldsrunes.init.ModParticleTypes;

import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "coldsrunes", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventBusEvents {

    @SubscribeEvent
    public static void registerParticleFactories(final RegisterParticleProvidersEvent event) {
        ModParticleTypes.registerParticle(event);
    }
}
