package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft 1.19.2: 36 item slots (the hotbar first), 4 armour slots and the off hand. */
public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public int selected;

    ItemStack get(EquipmentSlot slot) {
        return list(slot).get(index(slot));
    }

    void set(EquipmentSlot slot, ItemStack stack) {
        list(slot).set(index(slot), stack);
    }

    private List<ItemStack> list(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? items : slot == EquipmentSlot.OFFHAND ? offhand : armor;
    }

    private int index(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? selected : slot == EquipmentSlot.OFFHAND ? 0 : slot.ordinal() - EquipmentSlot.FEET.ordinal();
    }

    /** Moves the stack into the first empty item slot; false where there is none. */
    public boolean m_36054_(ItemStack stack) {
        // The game first tops up matching stacks and may store part of a stack; here matching
        // stacks are ignored and the whole stack goes only into an empty slot.
        int free = indexOfEmpty();
        if (stack.m_41619_() || free < 0) {
            return false;
        }
        items.set(free, stack.m_41777_());
        stack.m_41774_(stack.getCount());
        return true;
    }

    private int indexOfEmpty() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    /** Empties every slot and returns what they held. */
    public List<ItemStack> removeAll() {
        List<ItemStack> removed = new ArrayList<>();
        for (List<ItemStack> list : List.of(items, armor, offhand)) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).m_41619_()) {
                    removed.add(list.get(i));
                }
                list.set(i, ItemStack.EMPTY);
            }
        }
        return removed;
    }
}
