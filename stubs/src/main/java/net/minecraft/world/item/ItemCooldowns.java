/*
 * Ticks count down per item; the game stores start and end ticks instead.
 */
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.19.2: ticks left before a player may use an item again. */
public class ItemCooldowns {
    private final Map<Item, Integer> ticksLeft = new LinkedHashMap<>();

    public void m_41524_(Item item, int ticks) {
        ticksLeft.put(item, ticks);
    }

    public boolean isOnCooldown(Item item) {
        return ticksLeft.getOrDefault(item, 0) > 0;
    }

    public Map<Item, Integer> getTicksLeft() {
        return Collections.unmodifiableMap(ticksLeft);
    }

    public void tick() {
        ticksLeft.replaceAll((item, ticks) -> ticks - 1);
        ticksLeft.values().removeIf(ticks -> ticks <= 0);
    }
}
