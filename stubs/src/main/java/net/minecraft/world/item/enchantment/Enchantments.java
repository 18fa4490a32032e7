package net.minecraft.world.item.enchantment;

/** Stand-in for Minecraft 1.19.2: the game's enchantments the mod reads. */
public class Enchantments {
    public static final Enchantment f_44962_ = new Enchantment("mending");
}
