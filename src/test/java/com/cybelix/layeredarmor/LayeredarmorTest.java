/*
 * Checks that a chestplate in the player's layered_chestplate curio slot is reached through the
 * Curios item capability, joins the player's armor list, shares each hit with the vanilla
 * chestplate and is drawn ahead of it. Before each test the player and mob wear one vanilla
 * chestplate, and the player's curio slot gets the layered one.
 */
package com.cybelix.layeredarmor;

import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.*;

import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fml.ModLoader;
import top.theillusivec4.curios.api.*;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

class LayeredarmorTest {
    /**
     * A new instance per test gives fresh, undamaged stacks, and CuriosApi builds a new inventory
     * for each new player.
     */
    final Player player = new Player();
    final Mob mob = new Mob();
    final ItemStack vanilla = armor("iron_chestplate", CHEST), layered = armor("iron_chestplate", CHEST);
    final ICurio curio = curio(layered);

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    @BeforeEach
    void dress() {
        player.setItemSlot(CHEST, vanilla);
        mob.setItemSlot(CHEST, vanilla);
        chest().getStacks().setStackInSlot(0, layered);
    }

    static ItemStack armor(String name, EquipmentSlot slot) {
        return new ItemStack(new Item(name, slot, 99));
    }

    static ICurio curio(ItemStack stack) {
        return stack.getCapability(CuriosCapability.ITEM).resolve().orElse(null);
    }

    ICurioStacksHandler chest() {
        // Throws if the player has no layered_chestplate curio slot.
        return CuriosApi.getCuriosInventory(player).resolve().get().getStacksHandler("layered_chestplate").get();
    }

    SlotContext in(String id) {
        return new SlotContext(id, player, 0, false, true);
    }

    @Test
    void bridgeOnlyForNonHandStacks() {
        assertSame(layered, curio.getStack());
        assertTrue(layered.getCapability(new Capability<>()).resolve().isEmpty());
        // Hand items and the empty stack get no curio.
        assertNull(curio(armor("iron_sword", MAINHAND)));
        assertNull(curio(ItemStack.EMPTY));
    }

    @Test
    void slotTakesOnlyItsArmor() {
        assertTrue(curio.canEquip(in("layered_chestplate")));
        assertFalse(curio.canEquip(in("layered_helmet")));
        assertFalse(curio.canEquip(in("ring")));
    }

    @Test
    void modifiersUnderCuriosUuid() {
        UUID uuid = UUID.randomUUID();
        // The stack's own modifiers hold one armor modifier of 2 for its slot; the curio must
        // return it under the given uuid.
        var given = curio.getAttributeModifiers(in("layered_chestplate"), uuid).values().iterator().next();
        assertEquals(List.of(uuid, 2.0, "ADDITION"), List.of(given.id(), given.m_22218_(), given.m_22217_().name()));
        assertTrue(curio.getAttributeModifiers(in("ring"), uuid).isEmpty());
    }

    @Test
    void onlyPlayersTick() {
        List<Level> ticks = new ArrayList<>();
        var boots = curio(new ItemStack(new Item("iron_boots", FEET, 9) {
            public void onArmorTick(ItemStack stack, Level level, Player player) {
                ticks.add(level);
            }
        }));
        boots.curioTick(new SlotContext("layered_boots", mob, 0, false, true));
        boots.curioTick(in("layered_boots"));
        // The mob's tick is ignored, so only the player's level is recorded.
        assertEquals(List.of(player.m_9236_()), ticks);
    }

    @Test
    void piglinsFollowTheItem() {
        assertTrue(curio(armor("golden_boots", FEET)).makesPiglinsNeutral(in("layered_boots")));
        assertFalse(curio.makesPiglinsNeutral(in("layered_chestplate")));
    }

    @Test
    void armorListAppendsCurios() {
        // Armor runs FEET, LEGS, CHEST, HEAD; the lists compare stacks by identity, as ItemStack
        // does not override equals.
        List<ItemStack> worn = new ArrayList<>(List.of(ItemStack.EMPTY, ItemStack.EMPTY, vanilla, ItemStack.EMPTY));
        assertEquals(worn, mob.getArmorSlots());
        worn.add(layered);
        assertEquals(worn, player.getArmorSlots());
    }

    @Test
    void hitSplits70To30() {
        player.hurtArmor(new DamageSource(), 10);
        // A hit of 10 splits 7 to the vanilla piece and 3 to the layered one.
        assertEquals(List.of(7, 3), List.of(vanilla.getDamageValue(), layered.getDamageValue()));
    }

    @Test
    void layeredWearRaisedTruncatedAndBroken() {
        for (float hit : new float[] {0.5f, 2, 16.5f}) player.hurtArmor(new DamageSource(), hit);
        // Hits of 0.5, 2 and 16.5 together leave 5 damage on the layered piece.
        assertEquals(5, layered.getDamageValue());
        player.hurtArmor(new DamageSource(), 330);
        // A hit of 330 wears both pieces to at least their 99 maximum; each break is reported
        // under CHEST.
        assertEquals(List.of(CHEST, CHEST), player.broken);
    }

    @Test
    void drawsVisibleCosmeticFirstOnPlayers() {
        HumanoidArmorLayer layer = new HumanoidArmorLayer();
        // Players show the layered stack, and mobs show their vanilla one.
        assertSame(layered, layer.renderArmorPiece(player, CHEST));
        assertSame(vanilla, layer.renderArmorPiece(mob, CHEST));
        chest().getCosmeticStacks().setStackInSlot(0, vanilla);
        // A cosmetic stack wins over the layered stack.
        assertSame(vanilla, layer.renderArmorPiece(player, CHEST));
        chest().getCosmeticStacks().setStackInSlot(0, ItemStack.EMPTY);
        chest().getRenders().set(0, false);
        // Hiding the slot falls back to the vanilla piece.
        assertSame(vanilla, layer.renderArmorPiece(player, CHEST));
        chest().getRenders().set(0, true);
        chest().getStacks().setStackInSlot(0, ItemStack.EMPTY);
        chest().getCosmeticStacks().setStackInSlot(0, layered);
        // A cosmetic stack is drawn even when the slot's main stack is empty.
        assertSame(layered, layer.renderArmorPiece(player, CHEST));
    }
}
