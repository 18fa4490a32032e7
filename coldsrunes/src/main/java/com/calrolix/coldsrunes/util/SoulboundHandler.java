/*
 * Keeps chosen rune drops from a player and hands them to a later Player object: retainDrops takes
 * the matching drops out of the event's collection and writes copies into the old player's
 * persistent data under soulboundTag, and transferItems reads them back and passes each to
 * rebornPlayer.m_150109_().m_36054_. Handlers are found through the static map by Player, so
 * transferItems has to be called on the same handler that ran retainDrops; hasStoredDrops looks
 * only at the persistent data, not the map.
 */
package com.calrolix.coldsrunes.util;

import com.calrolix.coldsrunes.items.DeathRuneItem;
import com.calrolix.coldsrunes.items.RuneItem;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * One handler per player is kept in a static map keyed by the Player object. An entry is removed
 * when transferItems restores the stored drops, even when there are none.
 */
public class SoulboundHandler {
    private static final HashMap<Player, SoulboundHandler> handlerMap = new HashMap<>();

    public static final String soulboundTag = "SoulboundRune";
    public static final String storedStacksTag = "StoredRuneStacks";
    public static final String stackTag = "RuneStack";

    private final Player player;

    /**
     * Reuses the mapped handler when one exists; createSoulboundHandler alone would replace it
     * under the same key.
     */
    public static SoulboundHandler getOrCreateSoulboundHandler(Player player) {
        if (getSoulboundHandler(player) != null) {
            return getSoulboundHandler(player);
        }
        return createSoulboundHandler(player);
    }

    @Nullable
    public static SoulboundHandler getSoulboundHandler(Player player) {
        return handlerMap.get(player);
    }

    public static SoulboundHandler createSoulboundHandler(Player player) {
        SoulboundHandler newHandler = new SoulboundHandler(player);
        handlerMap.put(player, newHandler);
        return newHandler;
    }

    public static boolean hasStoredDrops(Player player) {
        return hasSerializedDrops(player);
    }

    private SoulboundHandler(Player playerIn) {
        this.player = playerIn;
    }

    /**
     * Each drop is kept when its config switch is on (soulbound for RuneItem, deathRune for
     * DeathRuneItem) and, if soulboundlockedonly is set, only when isLocked holds for that stack.
     */
    public void retainDrops(Collection<ItemEntity> eventDrops) {
        List<ItemEntity> retainedDrops = Lists.newArrayList();
        for (ItemEntity eventDrop : eventDrops) {
            ItemStack item = eventDrop.m_32055_();
            if (item.m_41720_() instanceof RuneItem) {
                RuneItem rune = (RuneItem)item.m_41720_();
                if (ConfigurationHandler.SETTINGS.soulbound.get())
                    if (ConfigurationHandler.SETTINGS.soulboundlockedonly.get()) {
                        if (rune.isLocked(item.m_41784_()))
                            retainedDrops.add(eventDrop);
                    } else {
                        retainedDrops.add(eventDrop);
                    }
            }
            if (item.m_41720_() instanceof DeathRuneItem) {
                DeathRuneItem deathRuneItem = (DeathRuneItem)item.m_41720_();
                if (ConfigurationHandler.SETTINGS.deathRune.get())
                    if (ConfigurationHandler.SETTINGS.soulboundlockedonly.get()) {
                        if (deathRuneItem.isLocked(item.m_41784_()))
                            retainedDrops.add(eventDrop);
                    } else {
                        retainedDrops.add(eventDrop);
                    }
            }
        }
        // Removal waits until after the loop because eventDrops is the collection being iterated;
        // removed entities are not dropped into the world by this collection.
        retainedDrops.forEach(dropItem -> eventDrops.remove(dropItem));
        // Runs even when nothing was kept, so the tag is still written with a count of 0.
        serializeDrops(retainedDrops);
    }

    private void serializeDrops(Collection<ItemEntity> drops) {
        CompoundTag soulData = new CompoundTag();
        // The count is drops.size(), and each stack goes under stackTag plus its index, e.g.
        // RuneStack0 and RuneStack1 for two drops.
        soulData.m_128405_(storedStacksTag, drops.size());
        int counter = 0;
        for (ItemEntity drop : drops) {
            ItemStack stack = drop.m_32055_().m_41777_();
            if (stack != null) {
                soulData.m_128365_(stackTag + counter, stack.serializeNBT());
                counter++;
            }
        }
        // Replaces any earlier soulboundTag data, so a second call drops what the first stored.
        this.player.getPersistentData().m_128365_(soulboundTag, soulData);
    }

    private static boolean hasSerializedDrops(Player player) {
        return player.getPersistentData().m_128441_(soulboundTag);
    }

    // Reads the stored stacks back and clears them from the player's persistent data
    private List<ItemStack> deserializeDrops() {
        List<ItemStack> deserialized = Lists.newArrayList();
        CompoundTag soulData = this.player.getPersistentData().m_128469_(soulboundTag);
        // Walks indexes from count-1 down to 0, so three stored stacks come back as RuneStack2,
        // RuneStack1, RuneStack0, in reverse order; stacks for which m_41619_ is true are skipped.
        for (int c = soulData.m_128451_(storedStacksTag) - 1; c >= 0; c--) {
            CompoundTag nbt = soulData.m_128469_(stackTag + c);
            ItemStack stack = ItemStack.m_41712_(nbt);
            if (!stack.m_41619_())
                deserialized.add(stack);
            soulData.m_128473_(stackTag + c);
        }
        this.player.getPersistentData().m_128473_(soulboundTag);
        return deserialized;
    }

    public void transferItems(Player rebornPlayer) {
        List<ItemStack> retainedDrops = deserializeDrops();
        // The map entry goes before the empty check, and the persistent data is already cleared,
        // so a second call yields nothing.
        handlerMap.remove(this.player);
        if (retainedDrops.isEmpty())
            return;
        for (ItemStack item : retainedDrops)
            rebornPlayer.m_150109_().m_36054_(item);
    }
}
