// Stand-in for Minecraft's HumanoidArmorLayer: returns the stack it would draw.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;

public class HumanoidArmorLayer {
    public ItemStack renderArmorPiece(LivingEntity entity, EquipmentSlot slot) {
        return entity.getItemBySlot(slot);
    }
}
