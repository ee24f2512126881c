// Stand-in for Minecraft's ItemStack; Forge attaches its capabilities when it is made.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Consumer;

import com.google.common.collect.*;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private final AttachCapabilitiesEvent<ItemStack> capabilities = new AttachCapabilitiesEvent<>(this, new HashMap<>());
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
        MinecraftForge.EVENT_BUS.post(capabilities);
    }

    public boolean m_41619_() { return item == null || m_41763_() && damage >= item.maxDamage; }

    public boolean m_41763_() { return item.maxDamage > 0; }

    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        damage += amount;
        if (m_41619_()) onBroken.accept(entity);
    }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return slot != item.slot ? ImmutableMultimap.of() : ImmutableMultimap.of(new Attribute("armor"),
                new AttributeModifier(UUID.randomUUID(), "Armor", 2, AttributeModifier.Operation.ADDITION));
    }

    public Item m_41720_() { return item; }

    public int getDamageValue() { return damage; }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        for (var provider : capabilities.getCapabilities().values()) {
            LazyOptional<T> found = provider.getCapability(cap, null);
            if (found.resolve().isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /**
     * Prints the item name, or air when empty, unlike Minecraft, which also prefixes the count.
     */
    public String toString() { return m_41619_() ? "air" : item.name; }
}
