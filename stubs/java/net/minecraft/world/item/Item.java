// Stand-in for Minecraft's Item; slot is MAINHAND unless it is armor.
package net.minecraft.world.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    public final String name;
    public final EquipmentSlot slot;
    public final int maxDamage;

    public Item(String name, EquipmentSlot slot, int maxDamage) {
        this.name = name;
        this.slot = slot;
        this.maxDamage = maxDamage;
    }

    public void onArmorTick(ItemStack stack, Level level, Player player) {
    }

    /**
     * Tests the name prefix; Forge's default tests for gold armor material.
     */
    public boolean makesPiglinsNeutral(ItemStack stack, LivingEntity wearer) {
        return name.startsWith("golden_") && slot != EquipmentSlot.MAINHAND;
    }
}
