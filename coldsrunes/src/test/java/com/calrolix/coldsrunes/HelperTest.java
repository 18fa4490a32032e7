/*
 * Tests Helper's drop and repair routines against the player and level of a live host.
 */
package com.calrolix.coldsrunes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.calrolix.coldsrunes.init.ModItems;
import com.calrolix.coldsrunes.util.Helper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import org.junit.jupiter.api.Test;

class HelperTest extends ModTestBase {
    @Test
    void dropEntityPutsTheStackInTheLevel() {
        ItemStack rune = new ItemStack(ModItems.RUNE_RED.get());
        Helper.dropEntity(player().f_19853_, new BlockPos(1, 2, 3), rune);
        // The test expects the drop to be the level's second entity, holding the very same stack
        // object, placed at z 3.
        ItemEntity dropped = (ItemEntity) player().f_19853_.entities.get(1);
        assertSame(rune, dropped.m_32055_());
        assertEquals(3, dropped.getZ());
    }

    @Test
    void repairPlayerItemsMendsADamagedMendingItemUpToItsDamage() {
        Item tool = new Item(new Item.Properties().durability(100));
        ItemStack worn = new ItemStack(tool);
        ItemStack held = new ItemStack(tool);
        worn.m_41721_(10);
        worn.enchant(Enchantments.f_44962_, 1);
        held.m_41721_(10);
        player().setItemSlot(EquipmentSlot.HEAD, worn);
        player().setItemSlot(EquipmentSlot.MAINHAND, held);
        // Only the worn stack is enchanted, so the held one keeps damage 10. Repair 3 takes the
        // worn damage from 10 to 4, which is two points per unit. Repair 5 would remove 10 but
        // stops at 0.
        Helper.repairPlayerItems(player(), 3);
        assertEquals(4, worn.m_41773_());
        Helper.repairPlayerItems(player(), 5);
        assertEquals(0, worn.m_41773_());
        assertEquals(10, held.m_41773_());
    }
}
