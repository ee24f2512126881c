// Stand-in for Minecraft's LivingEntity; broken lists the slots whose break was broadcast.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity {
    protected static final Set<EquipmentSlot> ARMOR = EnumSet.range(EquipmentSlot.FEET, EquipmentSlot.HEAD);

    public final List<EquipmentSlot> broken = new ArrayList<>();
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
    /**
     * Each entity makes its own Level, unlike Minecraft, where the constructor takes the level.
     */
    private final Level level = new Level();

    public ItemStack m_6844_(EquipmentSlot slot) { return items.getOrDefault(slot, ItemStack.EMPTY); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return m_6844_(slot); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { items.put(slot, stack); }

    public void m_21166_(EquipmentSlot slot) { broken.add(slot); }

    public Level m_9236_() { return level; }

    public abstract Iterable<ItemStack> getArmorSlots();
}
