package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.19.2: an item lying in the level. */
public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level);
        this.width = 0.25F;
        this.height = 0.25F;
        this.stack = stack;
        // Unlike the game, the item gets no random starting motion.
        setPos(x, y, z);
    }

    public ItemStack m_32055_() {
        return stack;
    }
}
