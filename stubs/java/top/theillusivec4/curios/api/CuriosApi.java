// Stand-in for Curios: the curios/entities data on the class path gives an entity its slots.
package top.theillusivec4.curios.api;

import java.util.*;

import com.google.gson.*;

import io.github.classgraph.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandlerModifiable;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class CuriosApi {
    private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();
    private static final List<JsonObject> ENTITIES = new ArrayList<>();

    static {
        try (ScanResult scan = new ClassGraph().acceptPaths("data").scan()) {
            scan.getResourcesMatchingWildcard("data/*/curios/entities/*.json")
                    .forEachByteArray((file, bytes) -> ENTITIES.add(JsonParser.parseString(new String(bytes)).getAsJsonObject()));
        }
    }

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        Inventory inventory = INVENTORIES.computeIfAbsent(entity, Inventory::new);
        return inventory.curios.isEmpty() ? LazyOptional.empty() : LazyOptional.of(() -> inventory);
    }

    record Stacks(List<ItemStack> stacks) implements IItemHandlerModifiable {
        public int getSlots() { return stacks.size(); }

        public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

        public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }
    }

    record Slot(Stacks getStacks, Stacks getCosmeticStacks, List<Boolean> getRenders) implements ICurioStacksHandler {
        public int getSlots() { return getStacks.getSlots(); }
    }

    record Inventory(LivingEntity entity, Map<String, Slot> curios) implements ICuriosItemHandler {
        Inventory(LivingEntity entity) {
            this(entity, new LinkedHashMap<>());
            // Entities are matched by their lowercased simple class name, unlike Curios, which
            // matches entity type ids.
            var type = new JsonPrimitive(entity.getClass().getSimpleName().toLowerCase());
            for (JsonObject data : ENTITIES) {
                if (!data.getAsJsonArray("entities").contains(type)) continue;
                // Each slot holds one stack, one cosmetic stack and one render flag; Curios sizes
                // slots from its slot data.
                data.getAsJsonArray("slots").forEach(id -> curios.put(id.getAsString(), new Slot(
                        new Stacks(Arrays.asList(ItemStack.EMPTY)), new Stacks(Arrays.asList(ItemStack.EMPTY)),
                        Arrays.asList(true))));
            }
        }

        public Optional<ICurioStacksHandler> getStacksHandler(String id) { return Optional.ofNullable(curios.get(id)); }

        public IItemHandlerModifiable getEquippedCurios() {
            // This list is unmodifiable, so setStackInSlot throws, unlike Curios, whose equipped
            // handler writes into the slots.
            return new Stacks(curios.values().stream().flatMap(slot -> slot.getStacks.stacks.stream()).toList());
        }

        public List<SlotResult> findCurios(String id) {
            List<SlotResult> found = new ArrayList<>();
            Slot slot = curios.get(id);
            for (int i = 0; slot != null && i < slot.getSlots(); i++) {
                ItemStack stack = slot.getStacks.getStackInSlot(i);
                if (!stack.m_41619_()) found.add(new SlotResult(new SlotContext(id, entity, i, false, slot.getRenders.get(i)), stack));
            }
            return found;
        }
    }
}
