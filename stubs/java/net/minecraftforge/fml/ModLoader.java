// Stand-in for Forge's mod loading, and the game's start.
package net.minecraftforge.fml;

import static net.minecraft.world.entity.EquipmentSlot.CHEST;

import io.github.classgraph.*;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import top.theillusivec4.curios.api.*;

public class ModLoader {
    public static void load() throws Exception {
        // Annotations are read from the class files, so mixin classes are never loaded
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo().scan()) {
            String tomls = "";
            for (Resource toml : scan.getResourcesWithPath("META-INF/mods.toml")) tomls += toml.getContentAsString();
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class)) {
                Class<?> mod = Class.forName(info.getName());
                // Forge parses each mods.toml; here the joined files are only searched for the
                // exact text modId="id".
                if (tomls.contains("modId=\"" + mod.getAnnotation(Mod.class).value() + '"')) mod.getConstructor().newInstance();
            }
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class)) {
                Class<?> owner = Class.forName(info.getName());
                var subscriber = owner.getAnnotation(Mod.EventBusSubscriber.class);
                // Only FORGE-bus subscribers are registered; Forge would register MOD-bus ones on
                // the mod's own event bus.
                if (tomls.contains("modId=\"" + subscriber.modid() + '"') && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE) {
                    MinecraftForge.EVENT_BUS.register(owner);
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        load();
        Player player = new Player();
        ItemStack vanilla = new ItemStack(new Item("iron_chestplate", CHEST, 240));
        ItemStack layered = new ItemStack(new Item("golden_chestplate", CHEST, 112));
        player.setItemSlot(CHEST, vanilla);
        SlotContext slot = new SlotContext("layered_chestplate", player, 0, false, true);
        boolean takes = layered.getCapability(CuriosCapability.ITEM).resolve().get().canEquip(slot);
        if (takes) CuriosApi.getCuriosInventory(player).ifPresent(curios -> curios.getStacksHandler(slot.identifier())
                .get().getStacks().setStackInSlot(0, layered));
        player.hurtArmor(new DamageSource(), 10);
        System.out.printf("layered_chestplate takes it: %s%narmor: %s%nworn by a hit of 10: %d, %d%ndrawn: %s%n", takes,
                player.getArmorSlots(), vanilla.getDamageValue(), layered.getDamageValue(),
                new HumanoidArmorLayer().renderArmorPiece(player, CHEST));
    }
}
