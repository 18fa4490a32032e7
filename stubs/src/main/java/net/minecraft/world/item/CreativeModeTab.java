package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 1.19.2: a tab of the creative inventory, with an icon made on first use. */
public abstract class CreativeModeTab {
    /** The misc tab; the stand-in has no item to show on it. */
    public static final CreativeModeTab f_40753_ = new CreativeModeTab("misc") {
        @Override
        public ItemStack m_6976_() {
            return ItemStack.EMPTY;
        }
    };
    private final String label;
    private ItemStack icon;

    public CreativeModeTab(String label) {
        this.label = label;
    }

    public abstract ItemStack m_6976_();

    public ItemStack getIconItem() {
        if (icon == null) {
            icon = m_6976_();
        }
        return icon;
    }

    public Component getDisplayName() {
        return Component.m_237115_("itemGroup." + label);
    }
}
