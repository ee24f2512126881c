// Stand-in for the game's start: loads the mod, then a player wears, is hit and is drawn.
package net.minecraft.client.main;

import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraftforge.fml.ModLoader;
import top.theillusivec4.curios.api.*;

public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        Player player = new Player();
        ItemStack vanilla = new ItemStack(new Item("iron_chestplate", EquipmentSlot.CHEST, 6, 240));
        ItemStack layered = new ItemStack(new Item("golden_chestplate", EquipmentSlot.CHEST, 5, 112));
        player.setItemSlot(EquipmentSlot.CHEST, vanilla);
        SlotContext slot = new SlotContext("layered_chestplate", player, 0, false, true);
        if (layered.getCapability(CuriosCapability.ITEM).resolve().orElseThrow().canEquip(slot)) {
            System.out.println("accepted by " + slot.identifier());
            CuriosApi.getCuriosInventory(player).ifPresent(curios -> curios.getStacksHandler(slot.identifier())
                    .orElseThrow().getStacks().setStackInSlot(0, layered));
        }
        System.out.println("armor: " + player.getArmorSlots());
        player.hurtArmor(new DamageSource(), 10);
        System.out.println("wear after 10: " + vanilla.getDamageValue() + " and " + layered.getDamageValue());
        System.out.println("chest drawn: " + new HumanoidArmorLayer().renderArmorPiece(player, EquipmentSlot.CHEST));
    }
}
