/*
 * An item that saves a position in its stack tag and later sends the holder, or a mob it hits,
 * back there. lockLocation writes the keys locked, x, y, z, xrot, yrot and dimension, and isLocked
 * and the getLocked methods read them back. Use (m_7203_), hitting (m_7579_) and the item-frame
 * handler in Events all reach checks for XP, range via isInRange and dimension, and pass them
 * before applyRuneCosts and the move. Most refusals call spark for sound and particles, some with
 * a chat message first. Tooltip lines and rules follow ConfigurationHandler.SETTINGS values read
 * at call time.
 */
package com.calrolix.coldsrunes.items;

import com.calrolix.coldsrunes.ColdsRunes;
import com.calrolix.coldsrunes.init.ModSounds;
import com.calrolix.coldsrunes.util.ConfigurationHandler;

import java.util.List;
import java.util.Objects;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class RuneItem extends Item {
	/**
	 * Shared by every instance and used only for spark's particle velocities.
	 */
	private static final Random random = new Random();

	public RuneItem() {
		super(new Item.Properties().m_41491_(ColdsRunes.TAB).m_41487_(1));
	}

	/**
	 * Lines depend on lock state and config: the use hint changes with framesOnly, and the XP cost
	 * and range lines appear only above 0, each followed by its number. The soulbound line shows
	 * when soulbound is on, unless soulboundlockedonly hides it on unlocked runes.
	 */
	@Override
	public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level level, @NotNull List<Component> componentList, @NotNull TooltipFlag tooltipFlag) {
		CompoundTag tag = itemStack.m_41784_();
		if(tag.m_128471_("locked")) {
			if(!ConfigurationHandler.SETTINGS.framesOnly.get())
				componentList.add(Component.m_237115_("runedisc.coldsrunes.use").m_130940_(ChatFormatting.AQUA));
			else
				componentList.add(Component.m_237115_("runedisc.coldsrunes.frameuse").m_130940_(ChatFormatting.AQUA));

			if(ConfigurationHandler.SETTINGS.xpCost.get() > 0) {
				componentList.add(Component.m_237115_("runedisc.coldsrunes.xpcost").m_130940_(ChatFormatting.BLUE));
				// The number string is passed as a translation key; Minecraft shows a key with no
				// translation as written, e.g. 5.
				componentList.add(Component.m_237115_(ConfigurationHandler.SETTINGS.xpCost.get().toString()).m_130940_(ChatFormatting.DARK_BLUE));
			}
			if(ConfigurationHandler.SETTINGS.runeRange.get() > 0) {
				componentList.add(Component.m_237115_("runedisc.coldsrunes.range").m_130940_(ChatFormatting.GREEN));
				componentList.add(Component.m_237115_(ConfigurationHandler.SETTINGS.runeRange.get().toString()).m_130940_(ChatFormatting.DARK_GREEN));
			}
			// With permaLocked on, a locked rune can't be re-locked, so the crouch hint is left
			// out.
			if(!ConfigurationHandler.SETTINGS.permaLocked.get())
				componentList.add(Component.m_237115_("runedisc.coldsrunes.crouchlock1").m_130940_(ChatFormatting.GOLD));
		} else {
			if(ConfigurationHandler.SETTINGS.permaLocked.get())
				componentList.add(Component.m_237115_("runedisc.coldsrunes.crouchlock2").m_130940_(ChatFormatting.GOLD));
			else
				componentList.add(Component.m_237115_("runedisc.coldsrunes.crouchlock1").m_130940_(ChatFormatting.GOLD));
		}
		if(ConfigurationHandler.SETTINGS.soulbound.get()) {
			if(ConfigurationHandler.SETTINGS.soulboundlockedonly.get()) {
				if(isLocked(tag)) {
					componentList.add(Component.m_237115_("runedisc.coldsrunes.soulbound").m_130940_(ChatFormatting.GRAY));
				}
			} else
				componentList.add(Component.m_237115_("runedisc.coldsrunes.soulbound").m_130940_(ChatFormatting.GRAY));
		}
		super.m_7373_(itemStack, level, componentList, tooltipFlag);
	}

	/**
	 * Server side only. A locked rune teleports unless framesOnly is set, in which case use does
	 * nothing; without permaLocked, use while m_6047_ is true relocks to the current spot instead.
	 * An unlocked rune locks only while m_6047_ is true. The superclass result is returned
	 * whatever happened.
	 */
	@Override
	public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, @NotNull Player player, @NotNull InteractionHand hand) {
		if(!level.f_46443_) {
			ItemStack itemStack = player.m_21120_(hand);
			CompoundTag tag = itemStack.m_41784_();

			if(isLocked(tag)) {
				if(!ConfigurationHandler.SETTINGS.framesOnly.get()) {
					if(ConfigurationHandler.SETTINGS.permaLocked.get()) {
						teleportPlayer(itemStack, player);
					} else {
						if(!player.m_6047_())
							teleportPlayer(itemStack, player);
						else
							lockLocation(itemStack, player);
					}
				}
			} else {
				if(player.m_6047_()) {
					lockLocation(itemStack, player);
				}
			}
		}

		return super.m_7203_(level, player, hand);
	}

	/**
	 * Runs only on the server with hitTeleport on, a locked rune in range and f_36079_ at least
	 * xpCost. EnderDragon and WitherBoss targets are never moved, and the superclass result is
	 * returned in every case.
	 */
	@Override
	public boolean m_7579_(ItemStack itemStack, @NotNull LivingEntity target, @NotNull LivingEntity attacker) {

		CompoundTag tag = itemStack.m_41784_();
		if(attacker instanceof Player player) {
			if(!player.f_19853_.f_46443_) {
				if(ConfigurationHandler.SETTINGS.hitTeleport.get()) {
					if(isLocked(tag) && isInRange(player, tag) && player.f_36079_ >= ConfigurationHandler.SETTINGS.xpCost.get()) {
						if(!(target instanceof EnderDragon) && !(target instanceof WitherBoss)) {
							teleportLivingEntity(tag, player, target);
						}
					}
				}
			}
		}
		return super.m_7579_(itemStack, target, attacker);
	}

	/**
	 * Checks run in the order XP, range, server level, then m_20159_ and m_20160_ both false. A
	 * failed XP or range check shows its own message and a spark, while a non-server level or a
	 * failed m_20159_/m_20160_ check returns with no feedback. Costs are taken just before
	 * m_8999_, so a refused teleport costs nothing.
	 */
	public void teleportPlayer(ItemStack itemstack, Player player) {
		CompoundTag tag = itemstack.m_41784_();
		Level level = player.f_19853_;

		if(player.f_36079_ >= ConfigurationHandler.SETTINGS.xpCost.get()) {
			if(isInRange(player, tag)) {
				if(level instanceof ServerLevel) {
					if(!player.m_20159_() && !player.m_20160_()) {
						// The stored string is turned back into a level key; the result may be
						// null, and both branches below handle that.
						ServerLevel dimension = Objects.requireNonNull(level.m_7654_()).m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(tag.m_128461_("dimension"))));
						// With hopDimensions set and m_6072_ true, any stored dimension that still
						// exists is reached. Otherwise the stored level must match the current one.
						if(ConfigurationHandler.SETTINGS.hopDimensions.get() && player.m_6072_() && dimension != null) {
							// The +0.5 on x and z centres the player on the stored block: a lock
							// at x 10, z -3 lands at 10.5, -2.5.
							applyRuneCosts(player, itemstack);
							((ServerPlayer)player).m_8999_(dimension,
									getLockedX(tag) + 0.5D,
									getLockedY(tag),
									getLockedZ(tag) + 0.5D,
									getLockedYRotation(tag),
									getLockedXRotation(tag));

							// The position is read after m_8999_, so the sound plays wherever the
							// player ends up.
							teleportSound(player, player.m_20183_());
						} else {
							// A null dimension never equals level, so an unknown stored dimension
							// also ends in the wrongdimension message.
							if(level == dimension) {
								applyRuneCosts(player, itemstack);
								((ServerPlayer)player).m_8999_((ServerLevel) level,
										getLockedX(tag) + 0.5D,
										getLockedY(tag),
										getLockedZ(tag) + 0.5D,
										getLockedYRotation(tag),
										getLockedXRotation(tag));

								teleportSound(player, player.m_20183_());
							} else {
								player.m_213846_(Component.m_237115_("runedisc.coldsrunes.wrongdimension").m_130940_(ChatFormatting.GRAY));
								spark(player);
							}
						}
					}
				}
			} else {
				player.m_213846_(Component.m_237115_("runedisc.coldsrunes.norange").m_130940_(ChatFormatting.GRAY));
				spark(player);
			}
		}else {
			player.m_213846_(Component.m_237115_("runedisc.coldsrunes.needxp").m_130940_(ChatFormatting.GRAY));
			spark(player);
		}
	}

	/**
	 * Moves the hit entity only within the attacker's current dimension, even with hopDimensions
	 * on. A missing or different dimension, or being out of range, gives a spark with no message.
	 * Costs go to the stack from m_21205_, and m_6021_ places the entity at the block centre
	 * without rotation.
	 */
	private void teleportLivingEntity(CompoundTag tag, Player player, LivingEntity livingEntity) {
		Level level = player.f_19853_;
		ItemStack itemStack = player.m_21205_();

		ServerLevel dimension = Objects.requireNonNull(level.m_7654_()).m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(tag.m_128461_("dimension"))));
		if(!level.f_46443_) {
			if(dimension != null && level.m_46472_() == dimension.m_46472_()) {
				if(isInRange(player, tag)) {
					applyRuneCosts(player, itemStack);
					livingEntity.m_6021_(getLockedX(tag) + 0.5D, getLockedY(tag), getLockedZ(tag) + 0.5D);
					teleportSound(player, player.m_20183_());
				} else {
					spark(player);
				}
			} else {
				spark(player);
			}
		} else {
			spark(player);
		}
	}

	/**
	 * Needs f_36079_ of at least lockCost. It then writes all seven keys, plays the lock sound and
	 * removes lockCost through m_6756_. The y coordinate is stored one higher, so a player at 10,
	 * 64, -3 stores 10, 65, -3. Locking an already locked rune overwrites the same keys.
	 */
	private void lockLocation(ItemStack itemStack, Player player) {
		CompoundTag tag = itemStack.m_41784_();
		BlockPos pos = player.m_20183_();

		if(player.f_36079_ >= ConfigurationHandler.SETTINGS.lockCost.get()){

			tag.m_128379_("locked", true);
			tag.m_128347_("x", pos.m_123341_());
			tag.m_128347_("y", pos.m_123342_()+ 1);
			tag.m_128347_("z", pos.m_123343_());
			tag.m_128350_("xrot", player.m_146909_());
			tag.m_128350_("yrot", player.m_146908_());
			// Stored as the location string of the level key, which the teleport methods parse
			// back with new ResourceLocation.
			tag.m_128359_("dimension", player.f_19853_.m_46472_().m_135782_().toString());

			lockSound(player, player.m_20183_());
			player.m_6756_(-ConfigurationHandler.SETTINGS.lockCost.get());
		} else {
			player.m_213846_(Component.m_237115_("runedisc.coldsrunes.needxp").m_130940_(ChatFormatting.GRAY));
			spark(player);
		}

	}

	/**
	 * A stack with no locked key reads as false, so fresh stacks count as unlocked.
	 */
	public boolean isLocked(CompoundTag tag) {
		return tag.m_128471_("locked");
	}

	/**
	 * Callers add 0.5 to x and z but not y, because lockLocation already stored y one above the
	 * player's block.
	 */
	public double getLockedX(CompoundTag tag){
		return tag.m_128451_("x");
	}

	public double getLockedY(CompoundTag tag){
		return tag.m_128451_("y");
	}

	public double getLockedZ(CompoundTag tag){
		return tag.m_128451_("z");
	}

	public float getLockedXRotation(CompoundTag tag){ return tag.m_128457_("xrot"); }

	public float getLockedYRotation(CompoundTag tag){ return tag.m_128457_("yrot"); }

	/**
	 * A runeRange of 0 or less turns the limit off. Otherwise m_123331_ is compared with runeRange
	 * squared, so runeRange 100 gives a bound of 10000.
	 */
	public boolean isInRange(Player player, CompoundTag tag){
			if(ConfigurationHandler.SETTINGS.runeRange.get() > 0) {
				return (player.m_20183_().m_123331_(new Vec3i(getLockedX(tag), getLockedY(tag), getLockedZ(tag))) <= (ConfigurationHandler.SETTINGS.runeRange.get() * ConfigurationHandler.SETTINGS.runeRange.get()));
			}else {
				return true; // Range disabled
			}
	}

	/**
	 * Skipped entirely when m_150110_().f_35937_ is true, so no cost and no cooldown. Otherwise
	 * xpCost is removed through m_6756_, or at 0 one is added and taken back for a net change of
	 * zero. The cooldown goes on the item for runeCD*20 ticks, so runeCD 5 gives 100.
	 */
	public void applyRuneCosts(Player player, ItemStack itemStack) {
		if(!player.m_150110_().f_35937_){
			if(ConfigurationHandler.SETTINGS.xpCost.get()>0){
				player.m_6756_(-ConfigurationHandler.SETTINGS.xpCost.get());
			}else {
				player.m_6756_(1);
				player.m_6756_(-1);
			}
			player.m_36335_().m_41524_(itemStack.m_41720_(), ConfigurationHandler.SETTINGS.runeCD.get()*20);
		}
	}

	/**
	 * Casts the player's level to ServerLevel, so this must run on the server side.
	 */
	public void spark(Player player) {
		ServerLevel level = (ServerLevel) player.f_19853_;
		BlockPos pos = player.m_20183_();

		failSound(player, player.m_20183_());

		// Five particles are sent to the players at the block centre. A count of 0 sends each one
		// with the given velocity, times 1. Their x and z velocities are each in [0, 0.5).
		level.m_8767_(ParticleTypes.f_123756_, pos.m_123341_()+0.5, pos.m_123342_()+0.5, pos.m_123343_()+0.5, 0, random.nextFloat()/2, 0.00005, random.nextFloat()/2, 1);
		level.m_8767_(ParticleTypes.f_123756_, pos.m_123341_()+0.5, pos.m_123342_()+0.5, pos.m_123343_()+0.5, 0, random.nextFloat()/2, 0.00005, random.nextFloat()/2, 1);
		level.m_8767_(ParticleTypes.f_123756_, pos.m_123341_()+0.5, pos.m_123342_()+0.5, pos.m_123343_()+0.5, 0, random.nextFloat()/2, 0.00005, random.nextFloat()/2, 1);
		level.m_8767_(ParticleTypes.f_123756_, pos.m_123341_()+0.5, pos.m_123342_()+0.5, pos.m_123343_()+0.5, 0, random.nextFloat()/2, 0.00005, random.nextFloat()/2, 1);
		level.m_8767_(ParticleTypes.f_123756_, pos.m_123341_()+0.5, pos.m_123342_()+0.5, pos.m_123343_()+0.5, 0, random.nextFloat()/2, 0.00005, random.nextFloat()/2, 1);
	}

	/**
	 * Plays at the block's whole-number coordinates, not its centre, at volume 1.5, louder than
	 * failSound's 1.0.
	 */
	public void teleportSound(Player player, BlockPos pos) {
		player.f_19853_.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), SoundEvents.f_11852_, player.m_5720_(), 1.5F, 1.0F);
	}

	private void failSound(Player player, BlockPos pos) {
		player.f_19853_.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), ModSounds.FIZZLE.get(), player.m_5720_(), 1.0F, 1.0F);
	}

	private void lockSound(Player player, BlockPos pos) {
		player.f_19853_.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), SoundEvents.f_12275_, player.m_5720_(), 1.5F, 1.0F);
	}

	/**
	 * True exactly when the stack's tag holds locked as true.
	 */
	public boolean m_5812_(ItemStack itemStack) {
		return this.isLocked(itemStack.m_41784_());
	}

	/**
	 * Reads fireproof on each call, so the result follows the current config value.
	 */
	@Override
	public boolean m_41475_() {
		return ConfigurationHandler.SETTINGS.fireproof.get();
	}
}
