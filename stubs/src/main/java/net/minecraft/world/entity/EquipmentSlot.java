package net.minecraft.world.entity;

/** Stand-in for Minecraft 1.19.2: the hands, then the armour slots from feet to head. */
public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
