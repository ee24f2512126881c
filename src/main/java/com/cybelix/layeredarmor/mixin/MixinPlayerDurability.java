package com.cybelix.layeredarmor.mixin;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Splits armor durability loss. Vanilla pieces receive 70% of the amount, and each layered curio
 * receives 30%. For example, 10 damage gives 7.0 to vanilla and 3 to layered armor.
 */
@Mixin(Player.class)
public abstract class MixinPlayerDurability {

    /**
     * This method intercepts the damage application for our custom Curios armor slots.
     * Before the vanilla armor logic takes its (now reduced) share of damage, we hijack this
     * opportunity to damage our custom items.
     * Declared first, so that it sees the original amount: Mixin applies HEAD handlers in order.
     *
     * @param damageSource The source of the damage.
     * @param amount The damage passed to hurtArmor.
     * @param ci A special object provided by Mixin to control the execution of the original method.
     */
    @Inject(method = "hurtArmor", at = @At("HEAD"))
    private void applyLayeredDamage(DamageSource damageSource, float amount, CallbackInfo ci) {
        Player player = (Player) (Object) this;

        // Examples: 10 gives 3.0, and 5 gives 1.5.
        float layeredDamage = amount * 0.3f;

        // Apply minimum damage rule (at least 1 point if a hit occurred)
        if (layeredDamage < 1.0f && amount >= 1.0f) {
            // Amounts from 1 up to about 3.33 give less than 1 here, so they are raised to 1 and
            // layered armor still wears. Amounts below 1 are not raised. For example, 0.5 gives
            // 0.15, which becomes 0 and exits.
            layeredDamage = 1.0f;
        }

        // Cast to integer for durability calculation
        final int finalDamage = (int) layeredDamage;

        // If no damage is being applied, exit early.
        if (finalDamage <= 0) {
            // The cast truncates. For example, 16.5 gives 4.95, which becomes 4.
            return;
        }

        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            // These ids must match those in UniversalArmorHandler and MixinHumanoidArmorLayer.
            String[] targetSlots = {"layered_helmet", "layered_chestplate", "layered_leggings", "layered_boots"};

            for (String slotId : targetSlots) {
                handler.getStacksHandler(slotId).ifPresent(stacksHandler -> {

                    // Every stack in each layered slot takes the full finalDamage. The amount is
                    // not divided among the pieces.
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stacksHandler.getStacks().getStackInSlot(i);

                        if (!stack.m_41619_() && stack.m_41763_()) {

                            // Damage the item using the calculated reduced amount (finalDamage)
                            stack.m_41622_(finalDamage, player, entity -> {
                                entity.m_21166_(Mob.m_147233_(stack));
                            });

                        }
                    }
                });
            }
        });
    }

    /**
     * This method modifies the damage amount passed to Player.hurtArmor.
     * It reduces the damage amount by 30% (multiplies by 0.7).
     *
     * @param amount The damage passed to hurtArmor.
     * @return The reduced damage amount (70% of original).
     */
    @ModifyVariable(method = "hurtArmor", at = @At("HEAD"), argsOnly = true)
    private float modifyVanillaDamage(float amount) {
        // Reduce vanilla armor's durability loss. We pass 70% of the damage to the vanilla armor.
        return amount * 0.7f;
    }
}
