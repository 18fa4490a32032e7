/*
 * Registers one "Rune Settings" section on a given Forge config builder, defining a lock flag and
 * four bounded integer options, and keeps the returned handles so the loaded values can be read
 * later.
 */
package com.calrolix.coldsrunes.util;

import net.minecraftforge.common.ForgeConfigSpec;

public class ConfigurationHandler$Settings {
    public final ForgeConfigSpec.BooleanValue permaLocked;
    public final ForgeConfigSpec.IntValue levelCost;
    public final ForgeConfigSpec.IntValue lockCost;
    public final ForgeConfigSpec.IntValue runeDurability;
    public final ForgeConfigSpec.IntValue runeCD;

    /**
     * The builder must not be built yet, and must be built after this returns, or these entries
     * are not part of the spec.
     */
    ConfigurationHandler$Settings(ForgeConfigSpec.Builder builder) {
        builder.push("Rune Settings");
        permaLocked = builder.define("Runes are Perma Locked (Set to false to Change Locked Locations with Crouch + Use)", true);
        levelCost = builder.defineInRange("Levels Needed to Teleport (Set to 0 for no cost)",1,0,100);
        lockCost = builder.defineInRange("Levels needed to Lock the Rune(Set to 0 for no cost)",0,0,100);
        // Defaults to 0, which the key text says disables durability, and is bounded to 0 through
        // 1000.
        runeDurability = builder.defineInRange("Rune Durability (Set to 0 for no Durability)",0,0,1000);
        runeCD = builder.defineInRange("Rune Cooldown in Seconds (Set to 0 for no Cooldown)",1,0,10000);
        builder.pop();
    }
}
