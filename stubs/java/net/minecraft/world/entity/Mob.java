// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public class Mob extends LivingEntity {
    public static EquipmentSlot m_147233_(ItemStack stack) { return stack.m_41720_().slot; }

    public Iterable<ItemStack> getArmorSlots() { return ARMOR.stream().map(this::m_6844_).toList(); }
}
