package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.19.2: the wither, which cannot change dimensions. */
public class WitherBoss extends LivingEntity {
    public WitherBoss(Level level) {
        super(level);
    }

    @Override
    public boolean m_6072_() {
        return false;
    }
}
