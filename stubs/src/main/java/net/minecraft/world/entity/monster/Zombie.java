package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.19.2: an ordinary creature. */
public class Zombie extends LivingEntity {
    public Zombie(Level level) {
        super(level);
    }
}
