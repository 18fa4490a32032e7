package com.calrolix.coldsrunes.util;

import net.minecraftforge.common.ForgeConfigSpec;

public class ConfigurationHandler {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ConfigurationHandler$Settings SETTINGS = new ConfigurationHandler$Settings(BUILDER);
    /**
     * Must stay after SETTINGS, because build() includes only entries already defined on BUILDER.
     */
    public static final ForgeConfigSpec spec = BUILDER.build();

}
