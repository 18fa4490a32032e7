package net.minecraft.sounds;

/** Stand-in for Minecraft 1.19.2: the volume group a sound plays in. */
public enum SoundSource {
    NEUTRAL, PLAYERS
}
