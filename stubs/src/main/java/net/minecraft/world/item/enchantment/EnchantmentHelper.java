package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft 1.19.2: finds enchanted equipment. */
public class EnchantmentHelper {
    /** A random held or worn stack with the enchantment that passes the test, or null. */
    public static Map.Entry<EquipmentSlot, ItemStack> m_44839_(Enchantment enchantment, LivingEntity entity, Predicate<ItemStack> test) {
        List<Map.Entry<EquipmentSlot, ItemStack>> found = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = entity.getItemBySlot(slot);
            if (!stack.m_41619_() && stack.getEnchantmentLevel(enchantment) > 0 && test.test(stack)) {
                found.add(Map.entry(slot, stack));
            }
        }
        return found.isEmpty() ? null : found.get(entity.m_217043_().m_188503_(found.size()));
    }
}
