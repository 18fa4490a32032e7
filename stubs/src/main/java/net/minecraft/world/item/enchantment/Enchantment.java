package net.minecraft.world.item.enchantment;

/** Stand-in for Minecraft 1.19.2: a kind of enchantment. */
public class Enchantment {
    private final String name;

    public Enchantment(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
