/*
 * Builds the mod's Forge configuration spec: one shared builder is created, the nested Settings
 * constructor registers every option on it in named sections, and only then is the builder turned
 * into the spec. Other code reads the loaded values through the BooleanValue and IntValue handles
 * held by SETTINGS. The order of the static fields matters, because static initializers run top to
 * bottom.
 */
package com.calrolix.coldsrunes.util;

import net.minecraftforge.common.ForgeConfigSpec;

public class ConfigurationHandler {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final Settings SETTINGS = new Settings(BUILDER);
    /**
     * Must stay after SETTINGS so that build() sees every define call made by the Settings
     * constructor; moved above it, the spec would hold none of these options.
     */
    public static final ForgeConfigSpec spec = BUILDER.build();

    public static class Settings {
        public final ForgeConfigSpec.BooleanValue permaLocked;
        public final ForgeConfigSpec.BooleanValue hitTeleport;
        public final ForgeConfigSpec.BooleanValue hopDimensions;
        public final ForgeConfigSpec.BooleanValue fireproof;
        public final ForgeConfigSpec.BooleanValue soulbound;
        public final ForgeConfigSpec.BooleanValue soulboundlockedonly;
        public final ForgeConfigSpec.BooleanValue frameTeleport;
        public final ForgeConfigSpec.BooleanValue frameInvis;
        public final ForgeConfigSpec.BooleanValue deathRune;
        public final ForgeConfigSpec.BooleanValue framesOnly;

        public final ForgeConfigSpec.IntValue xpCost;
        public final ForgeConfigSpec.IntValue lockCost;
        public final ForgeConfigSpec.IntValue runeCD;
        public final ForgeConfigSpec.IntValue runeRange;

        /**
         * Each push opens a named section and the matching pop closes it. The pairs must stay
         * balanced, or later options would nest inside the wrong section.
         */
        Settings(ForgeConfigSpec.Builder builder) {

            // This section holds only a comment and defines no value.
            builder.push("Mod Info");

            builder.comment("Thank you for downloading Colds Runes.  I had a lot of fun creating it. If you'd like to see some additions, or have any suggestions for this or future mods, join me over on Discord! https://discord.example/invite");

            builder.pop();

            builder.push("Rune Settings");

            permaLocked = builder.define("Runes are Perma Locked (Set to false to Change Locked Locations with Crouch + Use)", true);
            hopDimensions = builder.define("Runes allow you to Teleport across Dimensions", true);
            // Default 0 means no limit, per the key text, and values are bounded to 0 through
            // 99999999.
            runeRange = builder.defineInRange("Max Range a Rune can teleport a player (Set to 0 for no Range Limit)", 0, 0,99999999);
            runeCD = builder.defineInRange("Rune Cooldown in Seconds (Set to 0 for no Cooldown)", 1, 0, 10000);
            fireproof = builder.define("Runes are Fire and Lava proof", true);
            // A builder comment attaches to the next defined entry, so this text documents
            // hitTeleport.
            builder.comment("Teleporting Creatures will only work if the Rune is locked to the same Dimension and WILL NOT work on the Ender Dragon or Wither!");
            hitTeleport = builder.define("Runes will Teleport Creatures on hit", false);

            builder.pop();

            builder.push("Item Frame Settings");

            frameTeleport = builder.define("Stepping onto an ItemFrame with a LOCKED Rune will teleport Players if it's faced UP", true);
            // Attaches to frameInvis below; the next comment attaches to framesOnly.
            builder.comment("Invisible Frames will remain invisible even after retrieving the rune.  Break the frame and replace it if you which it to be visible again.");
            frameInvis = builder.define("Teleporting Frames become invisible when a locked Rune is placed inside of it", true);
            builder.comment("Item Frame ONLY will cause runes to ONLY teleport if the Rune is inside of an Item Frame.  This Option will disable the Runes (RIGHT CLICK) ability to teleport the player.");
            framesOnly = builder.define("Item Frame ONLY", false);

            builder.pop();

            builder.push("Death Rune Settings");

            builder.comment("Death Runes are a one time use Rune that will return you to the place of your death");
            deathRune = builder.define("Receive a Death Rune upon dying", false);

            builder.pop();

            builder.push("Soulbinding Runes");

            soulbound = builder.define("Runes are Soulbound and will remain on the player through death", true);
            // The key text ties this to soulbound, but nothing here enforces that link; both
            // values are read independently.
            soulboundlockedonly = builder.define("If Runes are Soulbound, ONLY hold Locked Runes on death", false);

            builder.pop();

            builder.push("Rune Costs");

            // The teleport cost defaults to 25 and the lock cost to 0, and both are bounded to 0
            // through 100.
            xpCost = builder.defineInRange("Experience Needed to Teleport (Set to 0 for no cost)", 25, 0, 100);
            lockCost = builder.defineInRange("Experience needed to Lock the Rune(Set to 0 for no cost)", 0, 0, 100);

            builder.pop();
        }
    }
}
