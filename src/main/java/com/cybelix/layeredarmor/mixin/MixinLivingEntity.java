/*
 * Widens getArmorSlots for players and mobs so its result also lists the entity's equipped curios
 * after the vanilla armor stacks, so anything iterating armor slots sees both. It runs at RETURN,
 * copies the original result, appends the curios and replaces the return value.
 */
package com.cybelix.layeredarmor.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.api.CuriosApi;

@Mixin({Player.class, Mob.class})
public abstract class MixinLivingEntity {

    @Inject(method = "getArmorSlots", at = @At("RETURN"), cancellable = true)
    private void onGetArmorSlots(CallbackInfoReturnable<Iterable<ItemStack>> cir) {
        LivingEntity entity = (LivingEntity) (Object) this;

        List<ItemStack> allArmor = new ArrayList<>();

        // The original is only an Iterable, so it is copied into a list that can grow.
        cir.getReturnValue().forEach(allArmor::add);

        // Append every non-empty equipped curio to the armor list
        CuriosApi.getCuriosInventory(entity).ifPresent(handler -> {
            IItemHandlerModifiable equipped = handler.getEquippedCurios();

            for (int i = 0; i < equipped.getSlots(); i++) {
                ItemStack stack = equipped.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    allArmor.add(stack);
                }
            }
        });
        // Without a curios inventory the list holds just the original stacks.
        cir.setReturnValue(allArmor);
    }
}
