/*
 * Base Item subclass whose only property setting passes CreativeModeTab.f_40753_ to m_41491_.
 */
package com.calrolix.coldsrunes.items;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class ItemBase extends Item {
    public ItemBase() {
        super(new Item.Properties()
                .m_41491_(CreativeModeTab.f_40753_)

        );
    }

}
