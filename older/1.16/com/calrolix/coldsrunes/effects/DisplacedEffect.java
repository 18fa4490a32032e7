/*
 * Effect subclass that passes typeIn and liquidColorIn straight to Effect. It overrides
 * func_76403_b to always return true and func_210758_b to return the fixed string "Displacement".
 */
package com.calrolix.coldsrunes.effects;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraftforge.common.extensions.IForgeEffect;

public class DisplacedEffect extends Effect implements IForgeEffect {
    public DisplacedEffect(EffectType typeIn, int liquidColorIn) {
        super(typeIn, liquidColorIn);
    }

    @Override
    public boolean func_76403_b() {
        return true;
    }

    @Override
    protected String func_210758_b() {
        return "Displacement";
    }
}
