// Stand-in for NeoForge's deferred register: entries named now, built and registered when the registry's event fires.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    /** Every registry some DeferredRegister targets, in creation order; the loader fires registration for each. */
    private static final List<ResourceKey<? extends Registry<?>>> TARGETED_REGISTRIES = new ArrayList<>();

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean attachedToBus;
    private boolean registered;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
        // NeoForge's DeferredRegister keeps no shared list like this one; the stub records each
        // targeted registry key once, so a second register for the same registry adds nothing.
        synchronized (TARGETED_REGISTRIES) {
            if (!TARGETED_REGISTRIES.contains(registryKey)) {
                TARGETED_REGISTRIES.add(registryKey);
            }
        }
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Blocks createBlocks(String modid) {
        return new Blocks(modid);
    }

    public static Items createItems(String modid) {
        return new Items(modid);
    }

    /** The registries targeted so far, for the loader. */
    public static List<ResourceKey<? extends Registry<?>>> targetedRegistries() {
        synchronized (TARGETED_REGISTRIES) {
            return List.copyOf(TARGETED_REGISTRIES);
        }
    }

    /** @throws IllegalArgumentException when the name is already used in this register */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        if (registered) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        // Only a Supplier is taken here; NeoForge also has an overload taking a function of the
        // entry's id.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        DeferredHolder<T, I> holder = createHolder(registryKey, id);
        for (DeferredHolder<T, ? extends T> existing : entries.keySet()) {
            if (existing.getId().equals(id)) {
                throw new IllegalArgumentException("Duplicate registration " + name);
            }
        }
        entries.put(holder, supplier);
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation id) {
        return DeferredHolder.create(ResourceKey.create(registryKey, id));
    }

    /** Subscribes to the registration event on the mod bus; a register may be attached to one bus only. */
    public void register(IEventBus bus) {
        if (attachedToBus) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        attachedToBus = true;
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        Registry<T> registry = event.getRegistry(registryKey);
        if (registry == null) {
            return;
        }
        registered = true;
        for (Map.Entry<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entry : entries.entrySet()) {
            DeferredHolder<T, ? extends T> holder = entry.getKey();
            Supplier<? extends T> supplier = entry.getValue();
            event.register(registryKey, holder.getId(), () -> supplier.get());
            holder.bind(registry);
        }
    }

    /**
     * NeoForge's block register also offers registerBlock and registerSimpleBlock, which this stub
     * lacks.
     */
    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(Registries.BLOCK, namespace);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> supplier) {
            return (DeferredBlock<B>) super.register(name, supplier);
        }

        @Override
        protected <I extends Block> DeferredHolder<Block, I> createHolder(ResourceKey<? extends Registry<Block>> registryKey, ResourceLocation id) {
            return DeferredBlock.createBlock(ResourceKey.create(registryKey, id));
        }
    }

    /**
     * NeoForge's item register also offers registerItem, registerSimpleItem and
     * registerSimpleBlockItem, which this stub lacks.
     */
    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            return (DeferredItem<I>) super.register(name, supplier);
        }

        @Override
        protected <I extends Item> DeferredHolder<Item, I> createHolder(ResourceKey<? extends Registry<Item>> registryKey, ResourceLocation id) {
            return DeferredItem.createItem(ResourceKey.create(registryKey, id));
        }
    }
}
