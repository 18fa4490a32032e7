package net.minecraftforge.items;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Forge 43: puts a stack into a player's inventory, or drops it at the player. */
public class ItemHandlerHelper {
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        if (!player.m_150109_().m_36054_(stack)) {
            Level level = player.f_19853_;
            level.m_7967_(new ItemEntity(level, player.getX(), player.getY() + 0.5, player.getZ(), stack));
        }
    }
}
