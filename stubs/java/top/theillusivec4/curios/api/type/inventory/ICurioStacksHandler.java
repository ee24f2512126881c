// Stand-in for Curios' ICurioStacksHandler.
package top.theillusivec4.curios.api.type.inventory;

import java.util.List;

import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * Declares only a few of Curios' stacks-handler methods.
 */
public interface ICurioStacksHandler {
    int getSlots();

    IItemHandlerModifiable getStacks();

    IItemHandlerModifiable getCosmeticStacks();

    List<Boolean> getRenders();
}
