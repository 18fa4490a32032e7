/*
 * Registers the mod's items with Forge's item registry under the "coldsrunes" namespace. There are
 * sixteen coloured runes, all built from RuneItem, plus one DeathRuneItem. Each register call
 * stores a constructor reference rather than an item, so no item exists until the registry event
 * runs. ITEMS has no effect until it is registered on an event bus.
 */
package com.calrolix.coldsrunes.init;

import com.calrolix.coldsrunes.items.DeathRuneItem;
import com.calrolix.coldsrunes.items.RuneItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * Each name passed to register below is joined with this namespace, so "rune_black" becomes
     * coldsrunes:rune_black.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "coldsrunes");

    /**
     * RuneItem::new is used as a supplier and is called once per entry, so each colour gets its
     * own RuneItem instance of the same class; get() on these fields only works after registration
     * has run.
     */
    public static final RegistryObject<RuneItem> RUNE_BLACK = ITEMS.register("rune_black", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_RED = ITEMS.register("rune_red", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_GREEN = ITEMS.register("rune_green", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_BROWN = ITEMS.register("rune_brown", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_BLUE = ITEMS.register("rune_blue", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_PURPLE = ITEMS.register("rune_purple", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_CYAN = ITEMS.register("rune_cyan", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_LIGHT_GRAY = ITEMS.register("rune_light_gray", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_GRAY= ITEMS.register("rune_gray", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_PINK = ITEMS.register("rune_pink", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_LIME = ITEMS.register("rune_lime", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_YELLOW = ITEMS.register("rune_yellow", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_LIGHT_BLUE = ITEMS.register("rune_light_blue", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_MAGENTA = ITEMS.register("rune_magenta", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_ORANGE = ITEMS.register("rune_orange", RuneItem::new);
    public static final RegistryObject<RuneItem> RUNE_WHITE = ITEMS.register("rune_white", RuneItem::new);
    /**
     * The only entry built from DeathRuneItem rather than RuneItem.
     */
    public static final RegistryObject<DeathRuneItem> DEATH_RUNE = ITEMS.register("death_rune", DeathRuneItem::new);


}
