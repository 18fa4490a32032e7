/*
 * Mod entry point: its constructor attaches the item, sound event and particle type registers to
 * the mod event bus and registers ConfigurationHandler.spec as the common config. It also declares
 * a creative tab named coldsrunes whose m_6976_ returns a new red rune stack on each call.
 */
package com.calrolix.coldsrunes;

import com.calrolix.coldsrunes.init.ModItems;
import com.calrolix.coldsrunes.init.ModParticleTypes;
import com.calrolix.coldsrunes.init.ModSounds;
import com.calrolix.coldsrunes.util.ConfigurationHandler;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.jetbrains.annotations.NotNull;

@Mod("coldsrunes")
public class ColdsRunes {
	public static final CreativeModeTab TAB = new CreativeModeTab("coldsrunes") {
		@Override
		public @NotNull ItemStack m_6976_() {
			// RUNE_RED is read here on each call rather than when the tab is built, so the item
			// only has to exist by the time m_6976_ is called.
			return new ItemStack(ModItems.RUNE_RED.get());
		}
	};

	public ColdsRunes() {
		// All three deferred registers attach to this one bus, and their entries are created when
		// that bus runs registration.
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
		ModItems.ITEMS.register(modEventBus);
		ModSounds.SOUND_EVENT.register(modEventBus);
		ModParticleTypes.PARTICLE_TYPES.register(modEventBus);
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ConfigurationHandler.spec);
	}
}
