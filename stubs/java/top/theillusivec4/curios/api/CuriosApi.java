// Stand-in for Curios: an entity's curio slots are those that the curios/entities data on the class path gives its type.
package top.theillusivec4.curios.api;

import java.io.IOException;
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

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        Inventory inventory = INVENTORIES.computeIfAbsent(entity, Inventory::new);
        return inventory.curios.isEmpty() ? LazyOptional.empty() : LazyOptional.of(() -> inventory);
    }

    record Stacks(List<ItemStack> stacks) implements IItemHandlerModifiable {
        public int getSlots() {
            return stacks.size();
        }

        public ItemStack getStackInSlot(int slot) {
            return stacks.get(slot);
        }

        public void setStackInSlot(int slot, ItemStack stack) {
            stacks.set(slot, stack);
        }
    }

    record StacksHandler(Stacks getStacks, Stacks getCosmeticStacks, List<Boolean> getRenders)
            implements ICurioStacksHandler {
        public int getSlots() {
            return getStacks.getSlots();
        }
    }

    record Inventory(LivingEntity entity, Map<String, StacksHandler> curios) implements ICuriosItemHandler {
        Inventory(LivingEntity entity) {
            this(entity, new LinkedHashMap<>());
            JsonPrimitive type = new JsonPrimitive(entity.getClass().getSimpleName().toLowerCase());
            try (ScanResult scan = new ClassGraph().acceptPaths("data").scan()) {
                for (Resource resource : scan.getResourcesMatchingWildcard("data/*/curios/entities/*.json")) {
                    JsonObject data = JsonParser.parseString(resource.getContentAsString()).getAsJsonObject();
                    if (data.getAsJsonArray("entities").contains(type)) {
                        data.getAsJsonArray("slots").forEach(slot -> curios.put(slot.getAsString(), new StacksHandler(
                                new Stacks(Arrays.asList(ItemStack.EMPTY)), new Stacks(Arrays.asList(ItemStack.EMPTY)),
                                Arrays.asList(true))));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
            return Optional.ofNullable(curios.get(identifier));
        }

        public IItemHandlerModifiable getEquippedCurios() {
            return new Stacks(curios.values().stream().flatMap(handler -> handler.getStacks.stacks.stream()).toList());
        }

        public List<SlotResult> findCurios(String identifier) {
            List<SlotResult> found = new ArrayList<>();
            getStacksHandler(identifier).ifPresent(handler -> {
                for (int i = 0; i < handler.getSlots(); i++) {
                    ItemStack stack = handler.getStacks().getStackInSlot(i);
                    SlotContext context = new SlotContext(identifier, entity, i, false, handler.getRenders().get(i));
                    if (!stack.m_41619_()) found.add(new SlotResult(context, stack));
                }
            });
            return found;
        }
    }
}
