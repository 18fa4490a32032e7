package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.19.2: an item frame inside a block, facing one way. */
public class ItemFrame extends Entity {
    private final Direction direction;
    private ItemStack item = ItemStack.EMPTY;

    public ItemFrame(Level level, BlockPos pos, Direction direction) {
        super(level);
        // The box here is a 0.5 cube centred on the block's floor for any facing, not the game's
        // thin plate against the wall.
        this.width = 0.5F;
        this.height = 0.5F;
        this.direction = direction;
        setPos(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    public Direction m_6350_() {
        return direction;
    }

    public ItemStack m_31822_() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }
}
