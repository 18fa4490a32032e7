/*
 * Implements a rune whose stack tag holds a locked position and moves the player there when used;
 * in this class only the static lockLocation writes that position. Use goes from m_7203_, on the
 * side where f_46443_ is false, to teleportPlayer. teleportPlayer checks the configured range,
 * resolves the stored dimension name, and then either moves the player with m_8999_ or reports
 * failure through a chat message and spark. The tag keys locked, x, y, z, xrot, yrot and dimension
 * are the state shared by lockLocation, the getters and the teleport path. Configuration values
 * are read anew at each call.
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class DeathRuneItem extends Item {

    /**
     * Shared by every instance and used only by spark, to randomise the particle velocities.
     */
    private static final Random random = new Random();

    public DeathRuneItem() {
        super(new Properties().m_41491_(ColdsRunes.TAB).m_41487_(1));
    }

    /**
     * Adds this rune's tooltip lines ahead of whatever the superclass adds.
     */
    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level level, @NotNull List<Component> componentList, @NotNull TooltipFlag tooltipFlag) {
        CompoundTag tag = itemStack.m_41784_();
        // The red line appears only for stacks with locked set, so an unlocked stack gets no line
        // here.
        if (tag.m_128471_("locked")) {
            componentList.add(Component.m_237115_("runedisc.coldsrunes.death").m_130940_(ChatFormatting.RED));
        }
        // The soulbound line is never shown with soulbound off. With soulboundlockedonly also on,
        // it is shown only for locked stacks; otherwise it is shown for every stack.
        if (ConfigurationHandler.SETTINGS.soulbound.get()) {
            if (ConfigurationHandler.SETTINGS.soulboundlockedonly.get()) {
                if (isLocked(tag)) {
                    componentList.add(Component.m_237115_("runedisc.coldsrunes.soulbound").m_130940_(ChatFormatting.GRAY));
                }
            } else {
                componentList.add(Component.m_237115_("runedisc.coldsrunes.soulbound").m_130940_(ChatFormatting.GRAY));
            }
        }
        super.m_7373_(itemStack, level, componentList, tooltipFlag);
    }

    /**
     * Teleport work happens only when f_46443_ is false and the stack is locked. The superclass
     * result is returned in every case, so whether the teleport succeeded does not change what is
     * returned.
     */
    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        if (!level.f_46443_) {
            // The stack is the one in the hand the rune is used from, so the tag read and the
            // consumption both follow that stack.
            ItemStack itemStack = player.m_21120_(hand);
            CompoundTag tag = itemStack.m_41784_();
            if (isLocked(tag)) {
                teleportPlayer(itemStack, player);
            }
        }
        return super.m_7203_(level, player, hand);
    }

    /**
     * Checks run in a fixed order. Range comes first, and a failure there gives the norange
     * message and spark. Then come the level type and the m_20159_ / m_20160_ flags; a failure
     * there returns silently, with no message, spark or change to the stack.
     */
    public void teleportPlayer(ItemStack itemstack, Player player) {
        CompoundTag tag = itemstack.m_41784_();
        Level level = player.f_19853_;
        if (isInRange(player, tag)) {
            if (level instanceof ServerLevel && !player.m_20159_() && !player.m_20160_()) {
                // The stored dimension text is parsed into a level key and looked up on the
                // server, and the lookup can give null for a name that does not resolve. A null
                // from m_7654_ instead throws at requireNonNull.
                ServerLevel dimension = Objects.requireNonNull(level.m_7654_()).m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(tag.m_128461_("dimension"))));
                // Crossing dimensions needs both hopDimensions and m_6072_, and a stored dimension
                // that still exists. Otherwise only one that resolves to the current level works.
                if (ConfigurationHandler.SETTINGS.hopDimensions.get() && player.m_6072_() && dimension != null) {
                    ((ServerPlayer) player).m_8999_(dimension, getLockedX(tag) + 0.5, getLockedY(tag), getLockedZ(tag) + 0.5, getLockedYRotation(tag), getLockedXRotation(tag));
                    teleportSound(player, player.m_20183_());
                    // Both effects last 600 ticks, which is 30 seconds at the standard 20 ticks
                    // per second, at amplifier 0.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 600, 0));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 600, 0));
                    // m_41774_(1) is called on the used stack only when the f_35937_ flag of
                    // m_150110_ is false; otherwise the stack is left as it is.
                    if (!player.m_150110_().f_35937_) {
                        itemstack.m_41774_(1);
                    }
                } else {
                    // A null lookup also lands here and is unequal to the level, so it gives
                    // wrongdimension. The sound, effects and stack change are repeated from the
                    // branch above, so any change must be made in both.
                    if (level == dimension) {
                        ((ServerPlayer) player).m_8999_((ServerLevel) level, getLockedX(tag) + 0.5, getLockedY(tag), getLockedZ(tag) + 0.5, getLockedYRotation(tag), getLockedXRotation(tag));
                        teleportSound(player, player.m_20183_());
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 600, 0));
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 600, 0));
                        if (!player.m_150110_().f_35937_) {
                            itemstack.m_41774_(1);
                        }
                    } else {
                        player.m_213846_(Component.m_237115_("runedisc.coldsrunes.wrongdimension").m_130940_(ChatFormatting.GRAY));
                        spark(player);
                    }
                }
            }
        } else {
            player.m_213846_(Component.m_237115_("runedisc.coldsrunes.norange").m_130940_(ChatFormatting.GRAY));
            spark(player);
        }
    }

    /**
     * Static, so it can be called without an item instance. It overwrites any earlier lock. The
     * values from m_146909_ and m_146908_ are saved as xrot and yrot, and teleportPlayer passes
     * them back to m_8999_ with yrot first. The dimension is saved as the text of the level key's
     * location, which teleportPlayer parses back.
     */
    public static void lockLocation(ItemStack itemStack, Player player) {
        CompoundTag tag = itemStack.m_41784_();
        BlockPos pos = player.m_20183_();
        tag.m_128379_("locked", true);
        tag.m_128347_("x", pos.m_123341_());
        // Stored one above the block y, so a block position at y 64 is saved as 65; getLockedY
        // returns it unchanged for the teleport.
        tag.m_128347_("y", pos.m_123342_() + 1);
        tag.m_128347_("z", pos.m_123343_());
        tag.m_128350_("xrot", player.m_146909_());
        tag.m_128350_("yrot", player.m_146908_());
        tag.m_128359_("dimension", player.f_19853_.m_46472_().m_135782_().toString());
        lockSound(player, player.m_20183_());
    }

    public boolean isLocked(CompoundTag tag) {
        return tag.m_128471_("locked");
    }

    /**
     * Each getter reads its key with m_128451_ and widens the result to double. As with any
     * CompoundTag read, a missing key yields 0 rather than an error.
     */
    public double getLockedX(CompoundTag tag) {
        return tag.m_128451_("x");
    }

    public double getLockedY(CompoundTag tag) {
        return tag.m_128451_("y");
    }

    public double getLockedZ(CompoundTag tag) {
        return tag.m_128451_("z");
    }

    public float getLockedXRotation(CompoundTag tag) {
        return tag.m_128457_("xrot");
    }

    public float getLockedYRotation(CompoundTag tag) {
        return tag.m_128457_("yrot");
    }

    /**
     * A runeRange of 0 or below means no limit. Otherwise the m_123331_ value from the player's
     * block position to the stored point is compared with the range squared, so a runeRange of 100
     * allows values up to 100 * 100 = 10000.
     */
    public boolean isInRange(Player player, CompoundTag tag) {
        if (ConfigurationHandler.SETTINGS.runeRange.get() > 0) {
            return player.m_20183_().m_123331_(new Vec3i(getLockedX(tag), getLockedY(tag), getLockedZ(tag))) <= ConfigurationHandler.SETTINGS.runeRange.get() * ConfigurationHandler.SETTINGS.runeRange.get();
        } else {
            return true;
        }
    }

    /**
     * Failure feedback: the fizzle sound plus five particles sent to the players at the block
     * centre. Each particle gets a random x and z velocity in [0, 0.5) and a tiny upward one; a
     * count of 0 sends it with that velocity, times 1.
     */
    public void spark(Player player) {
        // The cast needs a server level. In this class spark is reached only through
        // teleportPlayer, which m_7203_ calls only when f_46443_ is false.
        ServerLevel level = (ServerLevel) player.f_19853_;
        BlockPos pos = player.m_20183_();
        failSound(player, player.m_20183_());
        level.m_8767_(ParticleTypes.f_123756_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 0, random.nextFloat() / 2, 5E-5, random.nextFloat() / 2, 1);
        level.m_8767_(ParticleTypes.f_123756_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 0, random.nextFloat() / 2, 5E-5, random.nextFloat() / 2, 1);
        level.m_8767_(ParticleTypes.f_123756_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 0, random.nextFloat() / 2, 5E-5, random.nextFloat() / 2, 1);
        level.m_8767_(ParticleTypes.f_123756_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 0, random.nextFloat() / 2, 5E-5, random.nextFloat() / 2, 1);
        level.m_8767_(ParticleTypes.f_123756_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 0, random.nextFloat() / 2, 5E-5, random.nextFloat() / 2, 1);
    }

    public void teleportSound(Player player, BlockPos pos) {
        // Passes null first and the block's integer coordinates, unlike spark, which adds 0.5 to
        // centre its particles.
        player.f_19853_.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), SoundEvents.f_11852_, player.m_5720_(), 1.5F, 1.0F);
    }

    private void failSound(Player player, BlockPos pos) {
        // Same call shape as teleportSound but with the mod's FIZZLE sound; spark plays it before
        // sending its particles.
        player.f_19853_.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), ModSounds.FIZZLE.get(), player.m_5720_(), 1.5F, 1.0F);
    }

    private static void lockSound(Player player, BlockPos pos) {
        player.f_19853_.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), SoundEvents.f_12275_, player.m_5720_(), 1.5F, 1.0F);
    }

    /**
     * True exactly when the stack's tag has locked set, the same test m_7203_ applies before
     * teleporting.
     */
    @Override
    public boolean m_5812_(ItemStack itemStack) {
        return isLocked(itemStack.m_41784_());
    }

    /**
     * Read from the configuration on every call rather than fixed when the item is constructed.
     */
    @Override
    public boolean m_41475_() {
        return ConfigurationHandler.SETTINGS.fireproof.get();
    }
}
