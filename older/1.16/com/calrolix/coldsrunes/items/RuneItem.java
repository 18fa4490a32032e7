/*
 * Implements a rune that records a location in its stack NBT and later sends its holder back to
 * it. func_77659_a picks the action from the "locked" flag, the permaLocked setting and
 * func_213453_ef(). lockLocation writes "locked", "x", "y", "z" and "dimension", teleportPlayer
 * reads them back, and func_77624_a and getDimensionName show the same keys in the tooltip. Costs,
 * wear, cooldown and locking rules all come from ConfigurationHandler.SETTINGS; the constructor
 * reads runeDurability once, and the other methods read the settings on each call. Every refused
 * action ends in spark.
 */
package com.calrolix.coldsrunes.items;

import com.calrolix.coldsrunes.init.ModSounds;
import com.calrolix.coldsrunes.util.ConfigurationHandler;

import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.MendingEnchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.Dimension;
import net.minecraft.world.World;

public class RuneItem extends Item {
    public RuneItem() {
        // Passes runeDurability + 1 to func_200918_c, so a setting of 0 still gives 1 and a
        // setting of 3 gives 4.
        super(new Item.Properties()
                .func_200916_a(ItemGroup.field_78040_i)
                .func_200918_c(ConfigurationHandler.SETTINGS.runeDurability.get() + 1));
    }

    // A rune is usable while at least one point of durability remains.
    public static boolean isUsable(ItemStack stack) {
        // With func_77958_k() of 4, counts 0 to 3 pass and 4 fails. teleportPlayer adds 1 per
        // charged use, and func_77663_a resets the count to 0 when runeDurability is 0.
        return (stack.func_77952_i() <= stack.func_77958_k() - 1);
    }

    @Override
    public void func_77624_a(ItemStack stack, World worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        CompoundNBT nbt = stack.func_196082_o();
        // Only the presence of the "locked" key is tested, not its value; the § prefixes are
        // Minecraft formatting codes.
        if (nbt.func_74764_b("locked")) {
            tooltip.add(new StringTextComponent("§7Dimension: " + getDimensionName(stack)));
            // Stored coordinates are doubles cast to int, which truncates toward zero, so x = -3.7
            // shows as -3 and 12.9 shows as 12.
            tooltip.add(new StringTextComponent("§7Coordinates: " + (int) nbt.func_74769_h("x") + ", " + (int) nbt.func_74769_h("y") + ", " + (int) nbt.func_74769_h("z")));
            tooltip.add(new StringTextComponent("§3Use: Teleport to the Locked location."));
            if (ConfigurationHandler.SETTINGS.runeDurability.get() > 0) {
                tooltip.add(new StringTextComponent("§3Repair Material: Lapis Lazuli"));
            }
            if (ConfigurationHandler.SETTINGS.levelCost.get() > 0) {
                tooltip.add(new StringTextComponent("§3Level Cost to Teleport: " + ConfigurationHandler.SETTINGS.levelCost.get()));
            }
            // The re-lock hint is hidden when permaLocked is on, which matches func_77659_a: it
            // then always teleports a locked rune.
            if (!ConfigurationHandler.SETTINGS.permaLocked.get()) {
                tooltip.add(new StringTextComponent("§3Crouch + Use: Lock this Rune to a location."));
                if (ConfigurationHandler.SETTINGS.lockCost.get() > 0) {
                    tooltip.add(new StringTextComponent("§3Level Cost to Lock: " + ConfigurationHandler.SETTINGS.lockCost.get()));
                }
            }
        } else {
            if (ConfigurationHandler.SETTINGS.permaLocked.get()) {
                tooltip.add(new StringTextComponent("§3Crouch + Use: Permanently Lock this Rune to a location."));
            } else {
                tooltip.add(new StringTextComponent("§3Crouch + Use: Lock this Rune to a location."));
            }
            if (ConfigurationHandler.SETTINGS.lockCost.get() > 0) {
                tooltip.add(new StringTextComponent("§3Level Cost to Lock: " + ConfigurationHandler.SETTINGS.lockCost.get()));
            }

        }

        super.func_77624_a(stack, worldIn, tooltip, flagIn);
    }

    /**
     * With "locked" true, permaLocked forces a teleport; otherwise func_213453_ef() true re-locks
     * and false teleports. With "locked" false or absent, only func_213453_ef() true locks. For
     * example, an unlocked rune used while func_213453_ef() is false falls through every branch
     * and does nothing.
     */
    public ActionResult<ItemStack> func_77659_a(World worldIn, PlayerEntity playerIn, Hand handIn) {
        ItemStack itemstack = playerIn.func_184586_b(handIn);
        CompoundNBT nbt = itemstack.func_196082_o();
        if (nbt.func_74764_b("locked")) {
            if(nbt.func_74767_n("locked")) {
                if (ConfigurationHandler.SETTINGS.permaLocked.get()) {
                    teleportPlayer(itemstack, playerIn);
                }
                else if(!playerIn.func_213453_ef()){
                    teleportPlayer(itemstack, playerIn);

                }
                else{
                    lockLocation(itemstack, playerIn);

                }
            }
            else{
                if(playerIn.func_213453_ef()){
                    lockLocation(itemstack, playerIn);
                }

            }
        }
        else if(playerIn.func_213453_ef()){
            lockLocation(itemstack,playerIn);
        }


        return ActionResult.func_233538_a_(itemstack, worldIn.func_201670_d());
    }

    // With durability disabled in the config, runes are kept fully repaired.
    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int itemSlot, boolean isSelected) {
        if (ConfigurationHandler.SETTINGS.runeDurability.get() == 0) {
            // With runeDurability 0 the constructor set 1, so isUsable accepts only a count of 0,
            // and this reset is what makes a rune used by teleportPlayer usable again. The != 0
            // test skips writing a value that is already 0.
            if (stack.func_77952_i() != 0) {
                stack.func_196085_b(0);
            }
        }
        super.func_77663_a(stack, world, entity, itemSlot, isSelected);
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        // Adds Items.field_196128_bn to whatever the superclass accepts, whatever runeDurability
        // is set to.
        return super.func_82789_a(toRepair, repair) || repair.func_77973_b() == Items.field_196128_bn;
    }

    public boolean showDurabilityBar(ItemStack stack) {
        // Hidden when durability is off or the count is still 0.
        return (ConfigurationHandler.SETTINGS.runeDurability.get() > 0) && (stack.func_77952_i() != 0);
    }

    private void teleportPlayer(ItemStack itemstack, PlayerEntity playerIn) {
        CompoundNBT nbt = itemstack.func_196082_o();
        // lockLocation stores this same expression, so the strings must match exactly and a rune
        // teleports only in the world it was locked in.
        boolean dimension = playerIn.field_70170_p.func_234923_W_().toString().equals(nbt.func_74779_i("dimension"));

        // Both checks run before the dimension test, so a rune that fails isUsable, or a player
        // below levelCost, gets a fizzle without the wrong-dimension message.
        if (isUsable(itemstack) && (playerIn.field_71068_ca >= ConfigurationHandler.SETTINGS.levelCost.get())) {
            if (dimension) {
                playerIn.func_70634_a(nbt.func_74769_h("x"), nbt.func_74769_h("y"), nbt.func_74769_h("z"));
                // Runs after func_70634_a and reads the player's coordinates at that point.
                playerIn.field_70170_p.func_184134_a(playerIn.func_226277_ct_(), playerIn.func_226280_cw_(), playerIn.func_226281_cx_(), SoundEvents.field_187534_aX, playerIn.func_184176_by(), 1.5F, 1.0F, false);
                // When field_75098_d is set, the wear, the level charge and the cooldown are all
                // skipped.
                if (!playerIn.field_71075_bZ.field_75098_d) {
                    itemstack.func_196085_b(itemstack.func_77952_i() + 1);
                    playerIn.field_71068_ca = playerIn.field_71068_ca - ConfigurationHandler.SETTINGS.levelCost.get();
                    // runeCD is multiplied by 20, so runeCD 3 gives 60.
                    playerIn.func_184811_cZ().func_185145_a(itemstack.func_77973_b(), ConfigurationHandler.SETTINGS.runeCD.get() * 20);
                }
            } else {
                spark(playerIn);
                // The message is sent only when field_72995_K is false, but spark runs either way;
                // a wrong-dimension attempt charges nothing.
                if(!playerIn.field_70170_p.field_72995_K){
                    String msg = TextFormatting.GOLD + "This rune is locked to a different dimension!";
                    playerIn.func_145747_a(new StringTextComponent(msg), playerIn.func_110124_au());
                }


            }

        }
        else {
            spark(playerIn);

        }
    }

    /**
     * Overwrites any earlier lock. Only lockCost is checked, not isUsable or a cooldown, so a rune
     * that can no longer teleport can still be re-locked.
     */
    private void lockLocation(ItemStack stack, PlayerEntity playerIn) {

            CompoundNBT nbt = stack.func_196082_o();
            if (playerIn.field_71068_ca >= ConfigurationHandler.SETTINGS.lockCost.get()) {
                nbt.func_74757_a("locked", true);
                nbt.func_74780_a("x", playerIn.func_226277_ct_());
                // Stored y comes from func_226278_cu_, while the sound below is placed at
                // func_226280_cw_.
                nbt.func_74780_a("y", playerIn.func_226278_cu_());
                nbt.func_74780_a("z", playerIn.func_226281_cx_());
                nbt.func_74778_a("dimension", playerIn.field_70170_p.func_234923_W_().toString());
                playerIn.field_70170_p.func_184134_a(playerIn.func_226277_ct_(), playerIn.func_226280_cw_(), playerIn.func_226281_cx_(), SoundEvents.field_187802_ec, playerIn.func_184176_by(), 1.5F, 1.0F, false);
                // Levels are deducted only after the lock is written; with lockCost 0 nothing is
                // taken.
                playerIn.field_71068_ca = playerIn.field_71068_ca - ConfigurationHandler.SETTINGS.lockCost.get();
            } else {

                spark(playerIn);

            }
    }

    /**
     * Compares the stored string with the toString() of three Dimension constants; any other value
     * gives "Unknown".
     */
    private String getDimensionName(ItemStack stack) {
        CompoundNBT nbt = stack.func_196082_o();
        String name;

        if (nbt.func_74779_i("dimension").equals(Dimension.field_236053_b_.toString())) {
            name = "The Overworld";
        } else if (nbt.func_74779_i("dimension").equals(Dimension.field_236054_c_.toString())) {
            name = "The Nether";
        } else if (nbt.func_74779_i("dimension").equals(Dimension.field_236055_d_.toString())) {
            name = "The End";
        } else {
            name = "Unknown";
        }
        return name;
    }


    // Failure feedback: fizzle sound and a puff of smoke at the player's feet.
    private void spark(PlayerEntity playerIn) {
        World worldIn = playerIn.field_70170_p;
        BlockPos pos = playerIn.func_233580_cy_();
        // Pitch is 0.4 / (r * 0.4 + 0.8), with r from nextFloat() in [0, 1), so it lies between
        // about 0.33 and 0.5; r = 0.5 gives 0.4.
        worldIn.func_184148_a(null, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), ModSounds.FIZZLE.get(), SoundCategory.NEUTRAL, 0.5F, 0.4F / (field_77697_d.nextFloat() * 0.4F + 0.8F));
        // Five identical calls place particles at the centre of the player's block (+0.5 on each
        // axis). Each call uses random x and z values in [0, 0.5) and a near-zero y value.
        worldIn.func_195594_a(ParticleTypes.field_197595_F, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, field_77697_d.nextFloat() / 2.0F, 5.0E-5D, field_77697_d.nextFloat() / 2.0F);
        worldIn.func_195594_a(ParticleTypes.field_197595_F, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, field_77697_d.nextFloat() / 2.0F, 5.0E-5D, field_77697_d.nextFloat() / 2.0F);
        worldIn.func_195594_a(ParticleTypes.field_197595_F, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, field_77697_d.nextFloat() / 2.0F, 5.0E-5D, field_77697_d.nextFloat() / 2.0F);
        worldIn.func_195594_a(ParticleTypes.field_197595_F, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, field_77697_d.nextFloat() / 2.0F, 5.0E-5D, field_77697_d.nextFloat() / 2.0F);
        worldIn.func_195594_a(ParticleTypes.field_197595_F, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, field_77697_d.nextFloat() / 2.0F, 5.0E-5D, field_77697_d.nextFloat() / 2.0F);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Only MendingEnchantment is allowed, and only while runeDurability is above 0, because at
        // 0 the wear count is reset anyway.
        return enchantment instanceof MendingEnchantment && (ConfigurationHandler.SETTINGS.runeDurability.get() > 0);

    }
}
