package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft 1.19.2: a count of one item, with a tag that holds damage and enchantments too. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() {
        return item;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public int getCount() {
        return count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /** The stack as a tag: the item's registry name, the count and the stack's own tag. */
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
        // The game writes Count as a byte; this stub writes an int.
        nbt.m_128405_("Count", count);
        if (tag != null) {
            nbt.m_128365_("tag", tag.copy());
        }
        return nbt;
    }

    /** The stack a tag from serializeNBT describes; empty where the item is unknown. */
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id")));
        if (item == null) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, nbt.m_128451_("Count"));
        stack.tag = nbt.m_128441_("tag") ? nbt.m_128469_("tag").copy() : null;
        return stack;
    }

    public boolean m_41768_() {
        return item != null && item.canBeDepleted() && m_41773_() > 0;
    }

    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** Forge: experience points one durability point costs to mend; the game's default. */
    public float getXpRepairRatio() {
        return 2.0F;
    }

    public void enchant(Enchantment enchantment, int level) {
        // The game keeps Enchantments as a list of id and level entries and appends one on each
        // call; this stub keeps one compound keyed by name, so enchanting again replaces the
        // level.
        CompoundTag enchantments = m_41784_().m_128469_("Enchantments");
        enchantments.m_128405_(enchantment.toString(), level);
        m_41784_().m_128365_("Enchantments", enchantments);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return tag == null ? 0 : tag.m_128469_("Enchantments").m_128451_(enchantment.toString());
    }

    public boolean isEnchanted() {
        return tag != null && tag.m_128441_("Enchantments");
    }

    public Component getHoverName() {
        return Component.m_237115_(item.getDescriptionId());
    }

    @Override
    public String toString() {
        return m_41619_() ? "nothing" : count + " " + ForgeRegistries.ITEMS.getKey(item) + (tag == null ? "" : " " + tag);
    }
}
