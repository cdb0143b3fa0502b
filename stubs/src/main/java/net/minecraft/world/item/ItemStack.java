// Stand-in for Minecraft's item stack: an item with a count and data components, saved to NBT and sent over the network.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    /** JSON/NBT form {"id": ..., "count": ...}; an unknown id decodes to an empty stack. */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.CODEC.fieldOf("id").forGetter(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem())),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount)
    ).apply(instance, (id, count) -> new ItemStack(BuiltInRegistries.ITEM.get(id), count)));

    /** Count, then (when not empty) the item id and the components as NBT. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                // Vanilla sends the item as a registry number and the components with their stream
                // codecs; here the id travels as text and the components in the NBT form, so only
                // the types ItemComponentsNbt knows survive.
                buf.writeVarInt(stack.isEmpty() ? 0 : stack.getCount());
                if (!stack.isEmpty()) {
                    buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                    buf.writeNbt(ItemComponentsNbt.save(stack));
                }
            },
            buf -> {
                int count = buf.readVarInt();
                if (count <= 0) {
                    return EMPTY;
                }
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(buf.readUtf())), count);
                Tag components = buf.readNbt();
                if (components instanceof CompoundTag componentsTag) {
                    ItemComponentsNbt.load(stack, componentsTag);
                }
                return stack;
            });

    private final Item item;
    private int count;
    /** Components set on this stack, over the item's defaults. */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
    /** Item defaults removed from this stack. */
    private final Set<DataComponentType<?>> removedComponents = new HashSet<>();

    private ItemStack(Void unused) {
        this.item = null;
        this.count = 0;
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        setCount(getCount() + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /** Takes up to amount off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, newCount);
        // Component values (CustomData, names, numbers, food) are immutable, so copies may share them.
        copy.components.putAll(components);
        copy.removedComponents.addAll(removedComponents);
        return copy;
    }

    public int getMaxStackSize() {
        Integer override = get(DataComponents.MAX_STACK_SIZE);
        return override != null ? override : getItem().getDefaultMaxStackSize();
    }

    /**
     * Vanilla also treats a damaged damageable stack as not stackable; this stub has no damage
     * check.
     */
    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) {
            return null;
        }
        if (components.containsKey(type)) {
            return (T) components.get(type);
        }
        if (removedComponents.contains(type)) {
            return null;
        }
        return (T) item.defaultComponents.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    /** Sets a component; returns the previous value. */
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this == EMPTY) {
            return null;
        }
        @SuppressWarnings("unchecked")
        T previous = (T) get(type);
        if (value == null) {
            remove(type);
        } else {
            components.put(type, value);
            removedComponents.remove(type);
        }
        return previous;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = get(type);
        components.remove(type);
        if (item != null && item.defaultComponents.containsKey(type)) {
            removedComponents.add(type);
        }
        return previous;
    }

    /** The components this stack actually has: item defaults, minus removed, plus set. */
    public Map<DataComponentType<?>, Object> getComponents() {
        Map<DataComponentType<?>, Object> all = new LinkedHashMap<>();
        if (!isEmpty()) {
            all.putAll(item.defaultComponents);
            removedComponents.forEach(all::remove);
            all.putAll(components);
        }
        return all;
    }

    /** Components that differ from the item's defaults (what gets saved). */
    Map<DataComponentType<?>, Object> getComponentPatch() {
        return components;
    }

    Set<DataComponentType<?>> getRemovedComponents() {
        return removedComponents;
    }

    /** Using this stack on a block: the item decides (block items place their block). */
    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public Component getHoverName() {
        // Vanilla falls back to the item_name component before the item's own name; this stub
        // skips that step.
        Component customName = get(DataComponents.CUSTOM_NAME);
        return customName != null ? customName : getItem().getName(this);
    }

    /** Saves id, count and changed components; an empty stack cannot be saved. */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        CompoundTag tag = new CompoundTag();
        // The registries argument is not used here; ids come from the built-in item registry and
        // components from ItemComponentsNbt rather than vanilla's registry-aware codecs.
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        CompoundTag componentsTag = ItemComponentsNbt.save(this);
        if (!componentsTag.isEmpty()) {
            tag.put("components", componentsTag);
        }
        return tag;
    }

    /** Reads a stack saved by save(); empty when the id is missing or unknown. */
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag compound) || !compound.contains("id")) {
            return Optional.empty();
        }
        ResourceLocation id = ResourceLocation.tryParse(compound.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) {
            return Optional.empty();
        }
        // Vanilla rejects counts outside 1 to 99; here any count is taken, and a zero or negative
        // one gives a present Optional holding a stack that reads as empty.
        int count = compound.contains("count") ? compound.getInt("count") : 1;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), count);
        if (compound.contains("components")) {
            ItemComponentsNbt.load(stack, compound.getCompound("components"));
        }
        return Optional.of(stack);
    }

    public static boolean isSameItem(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        if (!isSameItem(first, second)) {
            return false;
        }
        if (first.isEmpty() && second.isEmpty()) {
            return true;
        }
        return Objects.equals(first.getComponents(), second.getComponents());
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
