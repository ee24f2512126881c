// Stand-in for Curios' ICurio.
package top.theillusivec4.curios.api.type.capability;

import java.util.UUID;

import com.google.common.collect.*;

import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

public interface ICurio {
    ItemStack getStack();

    /**
     * Abstract here; in Curios it defaults to true.
     */
    boolean canEquip(SlotContext slotContext);

    default Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext context, UUID uuid) {
        return HashMultimap.create();
    }

    void curioTick(SlotContext slotContext);

    boolean makesPiglinsNeutral(SlotContext slotContext);
}
