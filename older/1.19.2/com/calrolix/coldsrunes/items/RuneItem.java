/*
 * Implements a rune that stores a position in its stack tag and moves its user, or a living entity
 * it hits, to that position. A right-click goes through m_7203_, which calls lockLocation or
 * teleportPlayer depending on the lock state, permaLocked and m_6047_. A hit goes through m_7579_
 * to teleportLivingEntity. Both teleport paths charge through applyRuneCosts, while lockLocation
 * charges lockCost itself, and failures report through a chat message plus spark. The tag keys
 * that lockLocation writes are the state that every other method reads.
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
     * Shared by every instance and used only by spark, to randomise the particle velocities.
     */
    private static final Random random = new Random();

    public RuneItem() {
        super(new Properties().m_41491_(ColdsRunes.TAB).m_41487_(1));
    }
    /**
     * A locked stack lists, in order: the use line; the xpCost label and value when xpCost is
     * above 0; the range label and value when runeRange is above 0; then crouchlock1 unless
     * permaLocked is on. An unlocked stack gets crouchlock2 when permaLocked is on and crouchlock1
     * otherwise.
     */
    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level level, @NotNull List<Component> componentList, @NotNull TooltipFlag tooltipFlag) {
        CompoundTag tag = itemStack.m_41784_();
        if (tag.m_128471_("locked")) {
            componentList.add(Component.m_237115_("runedisc.coldsrunes.use").m_130940_(ChatFormatting.AQUA));
            if (ConfigurationHandler.SETTINGS.xpCost.get() > 0) {
                componentList.add(Component.m_237115_("runedisc.coldsrunes.xpcost").m_130940_(ChatFormatting.BLUE));
                // The number's text is passed as the translation key, and an unknown key is
                // displayed as its own text, so the value appears as written, for example 5.
                componentList.add(Component.m_237115_(ConfigurationHandler.SETTINGS.xpCost.get().toString()).m_130940_(ChatFormatting.DARK_BLUE));
            }
            if (ConfigurationHandler.SETTINGS.runeRange.get() > 0) {
                componentList.add(Component.m_237115_("runedisc.coldsrunes.range").m_130940_(ChatFormatting.GREEN));
                componentList.add(Component.m_237115_(ConfigurationHandler.SETTINGS.runeRange.get().toString()).m_130940_(ChatFormatting.DARK_GREEN));
            }
            if (!ConfigurationHandler.SETTINGS.permaLocked.get()) {
                componentList.add(Component.m_237115_("runedisc.coldsrunes.crouchlock1").m_130940_(ChatFormatting.GOLD));
            }
        } else {
            if (ConfigurationHandler.SETTINGS.permaLocked.get()) {
                componentList.add(Component.m_237115_("runedisc.coldsrunes.crouchlock2").m_130940_(ChatFormatting.GOLD));
            } else {
                componentList.add(Component.m_237115_("runedisc.coldsrunes.crouchlock1").m_130940_(ChatFormatting.GOLD));
            }
        }
        // Soulbound line: never shown with soulbound off. With soulboundlockedonly on it is shown
        // only for locked stacks; otherwise it is shown for every stack.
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
     * When f_46443_ is false, the code chooses as follows. A locked stack with permaLocked on
     * always teleports. A locked stack without permaLocked teleports unless m_6047_ is true, in
     * which case it relocks at the current spot. An unlocked stack locks only when m_6047_ is true
     * and otherwise does nothing. The superclass result is returned regardless.
     */
    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        if (!level.f_46443_) {
            // The stack is the one in the hand the rune is used from.
            ItemStack itemStack = player.m_21120_(hand);
            CompoundTag tag = itemStack.m_41784_();
            if (isLocked(tag)) {
                if (ConfigurationHandler.SETTINGS.permaLocked.get()) {
                    teleportPlayer(itemStack, player);
                } else {
                    if (!player.m_6047_()) {
                        teleportPlayer(itemStack, player);
                    } else {
                        lockLocation(itemStack, player);
                    }
                }
            } else {
                if (player.m_6047_()) {
                    lockLocation(itemStack, player);
                }
            }
        }
        return super.m_7203_(level, player, hand);
    }

    /**
     * Nothing happens unless the attacker is a Player, f_46443_ is false, hitTeleport is on and
     * the stack is locked. The player must also be in range with f_36079_ at least xpCost, and the
     * target must be neither an EnderDragon nor a WitherBoss. Failing any of these is silent, with
     * no message or spark, and the superclass result is returned either way.
     */
    @Override
    public boolean m_7579_(ItemStack itemStack, @NotNull LivingEntity target, @NotNull LivingEntity attacker) {
        CompoundTag tag = itemStack.m_41784_();
        if (attacker instanceof Player player) {
            if (!player.f_19853_.f_46443_) {
                if (ConfigurationHandler.SETTINGS.hitTeleport.get()) {
                    if (isLocked(tag)) {
                        if (isInRange(player, tag) && player.f_36079_ >= ConfigurationHandler.SETTINGS.xpCost.get()) {
                            if (!(target instanceof EnderDragon || target instanceof WitherBoss)) {
                                teleportLivingEntity(tag, player, target);
                            }
                        }
                    }
                }
            }
        }
        return super.m_7579_(itemStack, target, attacker);
    }

    /**
     * Checks run in order: f_36079_ against xpCost (needxp and spark), then range (norange and
     * spark), then the level type and the m_20159_ / m_20160_ flags, which fail silently. With too
     * little experience and the player also out of range, only needxp is shown.
     */
    public void teleportPlayer(ItemStack itemstack, Player player) {
        CompoundTag tag = itemstack.m_41784_();
        Level level = player.f_19853_;
        if (player.f_36079_ >= ConfigurationHandler.SETTINGS.xpCost.get()) {
            if (isInRange(player, tag)) {
                if (level instanceof ServerLevel && !player.m_20159_() && !player.m_20160_()) {
                    // The lookup can give null for a stored name that does not resolve, and a null
                    // from m_7654_ throws at requireNonNull.
                    ServerLevel dimension = Objects.requireNonNull(level.m_7654_()).m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(tag.m_128461_("dimension"))));
                    // Crossing dimensions needs both hopDimensions and m_6072_, and a stored
                    // dimension that still exists. Otherwise this is a reference comparison with
                    // the current level.
                    if (ConfigurationHandler.SETTINGS.hopDimensions.get() && player.m_6072_() && dimension != null) {
                        ((ServerPlayer) player).m_8999_(dimension, getLockedX(tag) + 0.5, getLockedY(tag), getLockedZ(tag) + 0.5, getLockedYRotation(tag), getLockedXRotation(tag));
                        teleportSound(player, player.m_20183_());
                        applyRuneCosts(player, itemstack);
                    } else {
                        // A null lookup also reaches this test and gives wrongdimension. Both
                        // success branches play the sound and apply costs, so they must be kept in
                        // step.
                        if (level == dimension) {
                            ((ServerPlayer) player).m_8999_((ServerLevel) level, getLockedX(tag) + 0.5, getLockedY(tag), getLockedZ(tag) + 0.5, getLockedYRotation(tag), getLockedXRotation(tag));
                            teleportSound(player, player.m_20183_());
                            applyRuneCosts(player, itemstack);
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
        } else {
            player.m_213846_(Component.m_237115_("runedisc.coldsrunes.needxp").m_130940_(ChatFormatting.GRAY));
            spark(player);
        }
    }

    /**
     * Re-checks the side and the range that m_7579_ already tested, and adds a dimension test that
     * compares level keys rather than level objects; any failure here sparks. Costs and cooldown
     * go to the stack from m_21205_, not to the stack passed into m_7579_, and the sound plays at
     * the attacking player's position, not the target's.
     */
    private void teleportLivingEntity(CompoundTag tag, Player player, LivingEntity livingEntity) {
        Level level = player.f_19853_;
        ItemStack itemStack = player.m_21205_();
        // A stored dimension that does not resolve gives null, and the hit sparks below.
        ServerLevel dimension = Objects.requireNonNull(level.m_7654_()).m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(tag.m_128461_("dimension"))));
        if (!level.f_46443_ && dimension != null && level.m_46472_() == dimension.m_46472_() && isInRange(player, tag)) {
            // Only the stored coordinates are passed, centred by 0.5 on x and z so that stored x
            // 10 becomes 10.5. No rotation is passed, unlike teleportPlayer.
            livingEntity.m_6021_(getLockedX(tag) + 0.5, getLockedY(tag), getLockedZ(tag) + 0.5);
            teleportSound(player, player.m_20183_());
            applyRuneCosts(player, itemStack);
        } else {
            spark(player);
        }
    }

    /**
     * Locking costs experience. With lockCost 3 and f_36079_ 5, the position is written and
     * m_6756_ receives -3; with f_36079_ 2, nothing is written and needxp is shown. Any earlier
     * lock is overwritten, which is how the m_6047_ relock path in m_7203_ moves the stored
     * target.
     */
    private void lockLocation(ItemStack itemStack, Player player) {
        CompoundTag tag = itemStack.m_41784_();
        BlockPos pos = player.m_20183_();
        if (player.f_36079_ >= ConfigurationHandler.SETTINGS.lockCost.get()) {
            tag.m_128379_("locked", true);
            tag.m_128347_("x", pos.m_123341_());
            // Stored one above the block y, so 64 is saved as 65, and getLockedY returns it
            // unchanged.
            tag.m_128347_("y", pos.m_123342_() + 1);
            tag.m_128347_("z", pos.m_123343_());
            tag.m_128350_("xrot", player.m_146909_());
            tag.m_128350_("yrot", player.m_146908_());
            tag.m_128359_("dimension", player.f_19853_.m_46472_().m_135782_().toString());
            lockSound(player, player.m_20183_());
            player.m_6756_(-ConfigurationHandler.SETTINGS.lockCost.get());
        } else {
            player.m_213846_(Component.m_237115_("runedisc.coldsrunes.needxp").m_130940_(ChatFormatting.GRAY));
            spark(player);
        }
    }

    public boolean isLocked(CompoundTag tag) {
        return tag.m_128471_("locked");
    }

    /**
     * Each getter reads its key with m_128451_ and widens the result to double. As with any
     * CompoundTag read, a missing key yields 0.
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
     * allows values up to 10000.
     */
    public boolean isInRange(Player player, CompoundTag tag) {
        if (ConfigurationHandler.SETTINGS.runeRange.get() > 0) {
            return player.m_20183_().m_123331_(new Vec3i(getLockedX(tag), getLockedY(tag), getLockedZ(tag))) <= ConfigurationHandler.SETTINGS.runeRange.get() * ConfigurationHandler.SETTINGS.runeRange.get();
        } else {
            return true;
        }
    }

    /**
     * Does nothing when the f_35937_ flag of m_150110_ is set. Otherwise experience is charged
     * only for a positive xpCost, but the cooldown is set every time. runeCD is multiplied by 20,
     * so a setting of 5 passes 100 to m_41524_, keyed by the item rather than the stack.
     */
    public void applyRuneCosts(Player player, ItemStack itemStack) {
        if (!player.m_150110_().f_35937_) {
            if (ConfigurationHandler.SETTINGS.xpCost.get() > 0) {
                player.m_6756_(-ConfigurationHandler.SETTINGS.xpCost.get());
            }
            player.m_36335_().m_41524_(itemStack.m_41720_(), ConfigurationHandler.SETTINGS.runeCD.get() * 20);
        }
    }

    /**
     * Failure feedback: the fizzle sound plus five particles sent to the players at the block
     * centre, each with a random x and z velocity in [0, 0.5); a count of 0 sends it with that
     * velocity, times 1.
     */
    public void spark(Player player) {
        // The cast needs a server level. spark is reached from teleportPlayer, lockLocation and
        // teleportLivingEntity, and in this class each of those runs only on paths where f_46443_
        // is false.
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
        // Passes null first and the block's integer coordinates, unlike spark, which centres its
        // particles with 0.5.
        player.f_19853_.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), SoundEvents.f_11852_, player.m_5720_(), 1.5F, 1.0F);
    }

    private void failSound(Player player, BlockPos pos) {
        player.f_19853_.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), ModSounds.FIZZLE.get(), player.m_5720_(), 1.5F, 1.0F);
    }

    private void lockSound(Player player, BlockPos pos) {
        // Same call shape as teleportSound with a different sound; it is played only after a
        // successful lock, not on a failed one.
        player.f_19853_.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), SoundEvents.f_12275_, player.m_5720_(), 1.5F, 1.0F);
    }

    @Override
    public boolean m_5812_(ItemStack itemStack) {
        return isLocked(itemStack.m_41784_());
    }

    @Override
    public boolean m_41475_() {
        return ConfigurationHandler.SETTINGS.fireproof.get();
    }

}
