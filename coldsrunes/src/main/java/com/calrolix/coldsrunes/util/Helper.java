/*
 * Static item helpers: one spawns a stack as an item entity at a block position, the other applies
 * consumed XP to one item chosen by EnchantmentHelper.m_44839_.
 */
package com.calrolix.coldsrunes.util;

import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class Helper {
    private static final Random random = new Random();

    public static void dropEntity(Level level, BlockPos pos, ItemStack itemStack) {
        // The entity is placed at the raw coordinates returned from pos, with no offset added.
        ItemEntity entity = new ItemEntity(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), itemStack);
        level.m_7967_(entity);
    }

    // Repairs a random damaged Mending item on the player, scaled by the item's XP repair ratio
    public static void repairPlayerItems(Player player, int toConsume) {
        Map.Entry<EquipmentSlot, ItemStack> entry = EnchantmentHelper.m_44839_(Enchantments.f_44962_, player, ItemStack::m_41768_);
        // A null entry means no item matched, so toConsume has no effect.
        if (entry != null) {
            ItemStack itemstack = entry.getValue();
            // The int cast truncates, then min caps at m_41773_: toConsume 3 at ratio 0.5 gives 1;
            // toConsume 5 at ratio 2.0 gives 10, capped to 6 if m_41773_ returns 6, so the value
            // set becomes 0.
            int repairAmount = Math.min((int)(toConsume * itemstack.getXpRepairRatio()), itemstack.m_41773_());
            itemstack.m_41721_(itemstack.m_41773_() - repairAmount);
        }
    }
}
