// Stand-in for Minecraft's Player; hurtArmor wears each vanilla piece by the whole points of the amount.
package net.minecraft.world.entity.player;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    public Iterable<ItemStack> getArmorSlots() { return ARMOR.stream().map(this::m_6844_).toList(); }

    public void hurtArmor(DamageSource source, float amount) {
        for (EquipmentSlot slot : ARMOR) {
            ItemStack stack = m_6844_(slot);
            if (!stack.m_41619_() && stack.m_41763_()) stack.m_41622_((int) amount, this, p -> p.m_21166_(slot));
        }
    }
}
