package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.19.2: a player, whose hands and armour are inventory slots. */
public class Player extends LivingEntity {
    /** Total experience points. */
    public int f_36079_;
    public final List<Component> messages = new ArrayList<>();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(level);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return inventory.get(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.set(slot, stack);
    }

    /** Gives (or, when negative, takes) experience points; the total never goes below 0. */
    public void m_6756_(int points) {
        // The game also updates the experience level and progress bar; this stub keeps only the
        // total.
        f_36079_ = Math.max(0, f_36079_ + points);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_213846_(Component message) {
        messages.add(message);
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }
}
