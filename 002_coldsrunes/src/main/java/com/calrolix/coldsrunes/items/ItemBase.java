package com.calrolix.coldsrunes.items;

import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;

/**
 * A plain item in a fixed creative tab, with no behavior of its own.
 */
public class ItemBase extends Item {
    public ItemBase() {
        super(new Item.Properties()
                .func_200916_a(ItemGroup.field_78026_f)

        );
    }

}
