/*
 * Forge event handlers that tie runes to the player's life cycle. On a player's death, drops first
 * pass through SoulboundHandler.retainDrops, and when the player is then cloned the stored items
 * are handed to the new entity, so those two handlers work as a pair in that order. Each player
 * tick, the server pass teleports the player off locked runes in upward-facing item frames at
 * their block, while the client pass draws particles around such frames nearby. Dying players are
 * also given a death rune locked to where they died.
 */
package com.calrolix.coldsrunes.events;

import com.calrolix.coldsrunes.init.ModItems;
import com.calrolix.coldsrunes.init.ModParticleTypes;
import com.calrolix.coldsrunes.items.DeathRuneItem;
import com.calrolix.coldsrunes.items.RuneItem;
import com.calrolix.coldsrunes.util.ConfigurationHandler;
import com.calrolix.coldsrunes.util.SoulboundHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * The annotation subscribes the static handlers below to the mod's default event bus.
 */
@Mod.EventBusSubscriber(modid = "coldsrunes")
public class Events {

	// keep soulbound items out of a dying player's drops
	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void retrievalEvent(LivingDropsEvent event) {
		// Only players are handled. Running at HIGH priority puts this ahead of normal-priority
		// listeners of the same event, which then see the drop list as retainDrops left it.
		if(event.getEntity() instanceof Player) {
			SoulboundHandler.getOrCreateSoulboundHandler((Player) event.getEntity()).retainDrops(event.getDrops());
		}
		
	}
	
	@SubscribeEvent
	public static void itemTransferEvent(PlayerEvent.Clone event) {
		// Only clones caused by death move items: first from the old entity's handler or, if that
		// holds nothing, from a handler the new entity already carries.
		if(event.isWasDeath()) {
			Player oldPlayer = event.getOriginal();
			Player newPlayer = event.getEntity();

			if(SoulboundHandler.hasStoredDrops(oldPlayer)) {
				SoulboundHandler.getOrCreateSoulboundHandler(oldPlayer).transferItems(newPlayer);
			} else if(SoulboundHandler.hasStoredDrops(newPlayer)){
				SoulboundHandler.getOrCreateSoulboundHandler(newPlayer).transferItems(newPlayer);
			}
		}
	}

	/**
	 * Runs for every player on both sides each tick; the level's f_46443_ flag picks the branch,
	 * as the inline comments mark, and frameTeleport off skips both.
	 */
	@SubscribeEvent
	public static void itemframeEvent(TickEvent.PlayerTickEvent event) {

		Player player = event.player;
		BlockPos pos = event.player.m_20183_();
		Level level = player.f_19853_;

		// if on server
		if(!level.f_46443_ && ConfigurationHandler.SETTINGS.frameTeleport.get()) {
			// new AABB(pos) is built from the player's own block, so a frame must share that
			// block; with several matching frames, teleportPlayer runs once for each.
			for(ItemFrame frame : level.m_45976_(ItemFrame.class, new AABB(pos))) {
				ItemStack itemStack = frame.m_31822_();

				if(itemStack.m_41720_() instanceof RuneItem) {
					RuneItem item = (RuneItem) itemStack.m_41720_();
					// Both a locked rune and a frame facing UP are needed, so a locked rune in a
					// wall frame does nothing.
					if(item.isLocked(itemStack.m_41784_()) && frame.m_6350_() == Direction.UP) {
						item.teleportPlayer(itemStack, player);
					}
				}
				if(itemStack.m_41720_() instanceof DeathRuneItem) {
					DeathRuneItem item = (DeathRuneItem) itemStack.m_41720_();
					if(item.isLocked(itemStack.m_41784_()) && frame.m_6350_() == Direction.UP) {
						item.teleportPlayer(itemStack, player);
					}
				}
			}
		}

		// if on client
		if(level.f_46443_ && ConfigurationHandler.SETTINGS.frameTeleport.get()) {
			// The client search uses the box widened by m_82400_(20D), so frames away from the
			// player's block still get effects.
			for(ItemFrame frame : level.m_45976_(ItemFrame.class, new AABB(pos).m_82400_(20D))) {
				ItemStack itemStack = frame.m_31822_();

				if(itemStack.m_41720_() instanceof RuneItem) {
					RuneItem item = (RuneItem) itemStack.m_41720_();
					if(item.isLocked(itemStack.m_41784_()) && frame.m_6350_() == Direction.UP) {
						// returnRuneParticle may give null; then no particle spawns but the
						// frameInvis step below still runs.
						SimpleParticleType particleType = ModParticleTypes.returnRuneParticle(item);
						if(particleType != null) {
							// The x and z velocities shift a random draw by -0.5 and scale it by
							// 1.3, so a draw of 0.9 gives 0.52 and 0.1 gives -0.52; y is the
							// negated draw.
							level.m_7106_(particleType,
									frame.m_20208_(0.3D),
									frame.m_20187_() + 0.5D,
									frame.m_20262_(0.3D),
									(player.m_217043_().m_188500_() - 0.5D) * 1.3D,
									-player.m_217043_().m_188500_(),
									(player.m_217043_().m_188500_() - 0.5D) * 1.3D);
						}
						// frameInvis is applied only in this client branch, on each tick the frame
						// is found.
						if(ConfigurationHandler.SETTINGS.frameInvis.get()) {
							frame.m_6842_(true);
						}
					}
				}

				if(itemStack.m_41720_() instanceof DeathRuneItem) {
					DeathRuneItem item = (DeathRuneItem) itemStack.m_41720_();
					if(item.isLocked(itemStack.m_41784_()) && frame.m_6350_() == Direction.UP) {
						// Spawns only when m_188503_(6) returns 0, with zero velocity, so
						// death-rune frames emit on fewer ticks than rune frames.
						if(player.m_217043_().m_188503_(6) == 0) {
							level.m_7106_(ParticleTypes.f_123746_,
									frame.m_20208_(0.5D),
									frame.m_20187_() + 0.5D,
									frame.m_20262_(0.5D),
									0, 0, 0);
						}
						if(ConfigurationHandler.SETTINGS.frameInvis.get()) {
							frame.m_6842_(true);
						}
					}
				}
			}
		}
	}

	@SubscribeEvent
	public static void deathEvent(LivingDeathEvent event) {
		LivingEntity livingEntity = event.getEntity();

		// If the entity is a player and the death rune is enabled
		if(livingEntity instanceof Player && ConfigurationHandler.SETTINGS.deathRune.get()) {
			// Create a death rune
			ItemStack rune = new ItemStack(ModItems.DEATH_RUNE.get());
			// The death position is written into the new stack before it is handed over, so the
			// rune arrives already locked.
			DeathRuneItem.lockLocation(rune, (Player) livingEntity);

			ItemHandlerHelper.giveItemToPlayer((Player) livingEntity, rune);
		}
	}
}
