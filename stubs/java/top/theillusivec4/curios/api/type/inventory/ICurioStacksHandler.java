// Stand-in for Curios' ICurioStacksHandler: the stacks of one slot id, their cosmetic stacks and render flags.
package top.theillusivec4.curios.api.type.inventory;

import java.util.List;

import net.minecraftforge.items.IItemHandlerModifiable;

public interface ICurioStacksHandler {
    int getSlots();

    IItemHandlerModifiable getStacks();

    IItemHandlerModifiable getCosmeticStacks();

    List<Boolean> getRenders();
}
