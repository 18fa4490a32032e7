package net.minecraft.world.effect;

/** Stand-in for Minecraft 1.19.2: a kind of status effect. */
public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
