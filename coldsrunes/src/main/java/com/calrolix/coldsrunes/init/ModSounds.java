/*
 * Registers one sound event, coldsrunes:fizzle, through a Forge DeferredRegister. RuneItem's spark
 * plays it through FIZZLE.get(), which only works once SOUND_EVENT has been registered.
 */
package com.calrolix.coldsrunes.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENT = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "coldsrunes");

    public static final RegistryObject<SoundEvent> FIZZLE = SOUND_EVENT.register("fizzle", () -> new SoundEvent(new ResourceLocation("coldsrunes", "fizzle")));


}
