/*
 * Lets any item stack that is not a hand item act as a Curios curio, so armor can be worn in the
 * four "layered_" curio slots alongside vanilla armor. The event handler runs as each ItemStack
 * gets its capabilities. It attaches a provider whose ICurio is built lazily and closes over that
 * stack and the slot Mob.m_147233_ reported for it. Curios then asks the curio where it fits and
 * which modifiers it grants, and calls it each tick; those answers come from the captured slot and
 * the item's own armor behaviour.
 */
package com.cybelix.layeredarmor.capability;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.cybelix.layeredarmor.Layeredarmor;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;

// This annotation tells Forge to register all its PUBLIC STATIC methods on the FORGE event bus.
@Mod.EventBusSubscriber(modid = Layeredarmor.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class UniversalArmorHandler {

    @SubscribeEvent // This annotation marks the method to be called by the event bus.
    public static void onAttachItemCaps(AttachCapabilitiesEvent<ItemStack> event) {
        final ItemStack stack = event.getObject();
        // Stacks for which m_41619_ returns true get no capability at all.
        if (stack.m_41619_()) return;

        EquipmentSlot slot = Mob.m_147233_(stack);
        // Anything Mob.m_147233_ places in either hand is skipped; every other stack, armor or
        // not, gets the provider, and canEquip later limits where it fits.
        if (slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND) {
            return;
        }

        ResourceLocation capId = new ResourceLocation(Layeredarmor.MODID, "curio_armor_bridge");
        event.addCapability(capId, new ICapabilityProvider() {
            // LazyOptional.of defers building the curio until a caller first resolves it.
            private final LazyOptional<ICurio> curio = LazyOptional.of(() -> new ICurio() {
                @Override
                public ItemStack getStack() {
                    return stack;
                }

                @Override
                public boolean canEquip(SlotContext slotContext) {
                    // Each curio id accepts only its matching slot: a stack reported as HEAD
                    // returns true for "layered_helmet" and false for "layered_boots" or any other
                    // id.
                    String curioSlot = slotContext.identifier();
                    if (curioSlot.equals("layered_helmet") && slot == EquipmentSlot.HEAD) return true;
                    if (curioSlot.equals("layered_chestplate") && slot == EquipmentSlot.CHEST)
                        return true;
                    if (curioSlot.equals("layered_leggings") && slot == EquipmentSlot.LEGS)
                        return true;
                    if (curioSlot.equals("layered_boots") && slot == EquipmentSlot.FEET)
                        return true;
                    return false;
                }

                @Override
                public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid) {
                    // Any id with the "layered_" prefix takes this branch; other curio slots fall
                    // through to the Curios default.
                    if (slotContext.identifier().startsWith("layered_")) {
                        Multimap<Attribute, AttributeModifier> newMap = HashMultimap.create();
                        Multimap<Attribute, AttributeModifier> vanillaMap = stack.m_41638_(slot);
                        for (Map.Entry<Attribute, AttributeModifier> entry : vanillaMap.entries()) {
                            final AttributeModifier oldMod = entry.getValue();
                            // Each vanilla modifier the stack gives in its own slot is rebuilt
                            // with the uuid Curios passed and a fixed name, keeping the m_22218_
                            // and m_22217_ values, so the same stats apply from the curio slot.
                            AttributeModifier newMod = new AttributeModifier(uuid, "Layered Armor Modifier", oldMod.m_22218_(), oldMod.m_22217_());
                            newMap.put(entry.getKey(), newMod);
                        }
                        return newMap;
                    }
                    return ICurio.super.getAttributeModifiers(slotContext, uuid);
                }

                @Override
                public void curioTick(SlotContext slotContext) {
                    // Only players run the armor tick; other wearers skip it.
                    if (slotContext.entity() instanceof Player player) {
                        stack.m_41720_().onArmorTick(stack, player.m_9236_(), player);
                    }
                }

                @Override
                public boolean makesPiglinsNeutral(SlotContext slotContext) {
                    return stack.m_41720_().makesPiglinsNeutral(stack, slotContext.entity());
                }
            });
            @Nonnull
            @Override
            public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
                // orEmpty hands out the curio only when cap is the Curios item capability, and an
                // empty optional for any other.
                return CuriosCapability.ITEM.orEmpty(cap, curio);
            }
        });
    }
}
