package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.19.2: the ender dragon, which cannot change dimensions. */
public class EnderDragon extends LivingEntity {
    public EnderDragon(Level level) {
        super(level);
    }

    @Override
    public boolean m_6072_() {
        return false;
    }
}
