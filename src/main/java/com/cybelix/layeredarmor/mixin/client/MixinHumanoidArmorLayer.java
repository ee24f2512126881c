/*
 * On the client, makes a player's armor model show the matching layered curio instead of the
 * vanilla piece. The redirect replaces the item lookup inside renderArmorPiece and maps the
 * equipment slot to a curio id through getCurioSlotForEquipment. It returns the curio's first
 * stack when one is present and visible. Mobs, unmapped slots and hidden or empty curio slots keep
 * the vanilla stack.
 */
package com.cybelix.layeredarmor.mixin.client;

import java.util.List;

import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

@Mixin(HumanoidArmorLayer.class)
public abstract class MixinHumanoidArmorLayer {

    @Redirect(
            method = "renderArmorPiece",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;getItemBySlot(Lnet/minecraft/world/entity/EquipmentSlot;)Lnet/minecraft/world/item/ItemStack;"
            )
    )
    private ItemStack redirectGetItemBySlot(LivingEntity entity, EquipmentSlot slot) {
        // Read first so every path has the vanilla stack as its fallback.
        ItemStack originalStack = entity.m_6844_(slot);

        if (!(entity instanceof Player player))
            return originalStack;

        String curioSlot = getCurioSlotForEquipment(slot);
        if (curioSlot == null) {
            return originalStack;
        }
        // Render the layered curio (cosmetic first) instead of the vanilla piece when it is visible
        ItemStack[] replacement = {originalStack};
        // The lambdas can't assign a local, so the chosen stack goes through the one-element
        // array.
        CuriosApi.getCuriosInventory(player).ifPresent(curioInv -> {
            List<SlotResult> results = curioInv.findCurios(curioSlot);

            // Only the first match's visibility is checked, and only index 0 is drawn. Extra slots
            // with the same id never render. With no main stack, index 0's own flag is read.
            SlotResult best = results.isEmpty() ? null : results.get(0);

            curioInv.getStacksHandler(curioSlot).ifPresent(stackHandler -> {
                ItemStack originalCurioStack = stackHandler.getStacks().getStackInSlot(0);
                ItemStack cosmeticCurioStack = stackHandler.getCosmeticStacks().getStackInSlot(0);

                // A filled cosmetic slot wins: with a helmet in the main slot and another in the
                // cosmetic slot, the cosmetic one is drawn.
                ItemStack curioStackToUse = !cosmeticCurioStack.m_41619_() ? cosmeticCurioStack : originalCurioStack;

                boolean visible = best != null ? best.slotContext().visible() : stackHandler.getRenders().get(0);
                // Hiding the curio slot or leaving it empty lets the vanilla piece show again.
                if (!curioStackToUse.m_41619_() && visible) {
                    replacement[0] = curioStackToUse;
                }
            });
        });
        return replacement[0];
    }

    private String getCurioSlotForEquipment(EquipmentSlot slot) {
        switch (slot) {
            case HEAD:
                return "layered_helmet";
            case CHEST:
                return "layered_chestplate";
            case LEGS:
                return "layered_leggings";
            case FEET:
                return "layered_boots";
            default:
                // Hands and any other slot map to null, which makes the redirect return the
                // vanilla stack.
                return null;
        }
    }
}
