package net.minecraft.world.item;

/** Stand-in for Minecraft 1.19.2: whether a tooltip shows the advanced lines. */
public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
