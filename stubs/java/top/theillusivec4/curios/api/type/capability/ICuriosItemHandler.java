// Stand-in for Curios' ICuriosItemHandler.
package top.theillusivec4.curios.api.type.capability;

import java.util.*;

import net.minecraftforge.items.IItemHandlerModifiable;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * Declares only three of Curios' many handler methods.
 */
public interface ICuriosItemHandler {
    Optional<ICurioStacksHandler> getStacksHandler(String id);

    IItemHandlerModifiable getEquippedCurios();

    List<SlotResult> findCurios(String id);
}
