package net.minecraft.world.effect;

/** Stand-in for Minecraft 1.19.2: the game's status effects the mod gives. */
public class MobEffects {
    public static final MobEffect f_19607_ = new MobEffect("fire_resistance");
    public static final MobEffect f_19608_ = new MobEffect("water_breathing");
}
