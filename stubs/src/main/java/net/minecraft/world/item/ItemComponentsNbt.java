// Stand-in for Minecraft's item component NBT form (no vanilla class of its own): the components this host knows.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.CustomData;

/**
 * Vanilla encodes each component with its type's codec. Here the few component types in use are
 * written by hand under their registry ids; removed defaults are written as "!id".
 */
final class ItemComponentsNbt {
    private ItemComponentsNbt() {
    }

    static CompoundTag save(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        // Any set component outside the five types below is dropped without notice, whereas
        // vanilla encodes every component through its codec.
        for (Map.Entry<DataComponentType<?>, Object> entry : stack.getComponentPatch().entrySet()) {
            DataComponentType<?> type = entry.getKey();
            Object value = entry.getValue();
            if (type == DataComponents.CUSTOM_DATA || type == DataComponents.BLOCK_ENTITY_DATA) {
                tag.put(idOf(type), ((CustomData) value).copyTag());
            } else if (type == DataComponents.CUSTOM_NAME) {
                // The name is kept only as plain text and read back as a literal, so translation
                // keys and styling are lost; vanilla keeps the full text component.
                tag.putString(idOf(type), ((Component) value).getString());
            } else if (type == DataComponents.MAX_STACK_SIZE) {
                tag.putInt(idOf(type), (Integer) value);
            } else if (type == DataComponents.FOOD) {
                FoodProperties food = (FoodProperties) value;
                CompoundTag foodTag = new CompoundTag();
                foodTag.putInt("nutrition", food.nutrition());
                foodTag.putFloat("saturation", food.saturation());
                foodTag.putBoolean("can_always_eat", food.canAlwaysEat());
                foodTag.putFloat("eat_seconds", food.eatSeconds());
                tag.put(idOf(type), foodTag);
            }
        }
        for (DataComponentType<?> removed : stack.getRemovedComponents()) {
            tag.put("!" + idOf(removed), new CompoundTag());
        }
        return tag;
    }

    static void load(ItemStack stack, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            if (key.startsWith("!")) {
                DataComponentType<?> type = typeOf(key.substring(1));
                if (type != null) {
                    stack.remove(type);
                }
                continue;
            }
            DataComponentType<?> type = typeOf(key);
            if (type == DataComponents.CUSTOM_DATA) {
                stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag.getCompound(key)));
            } else if (type == DataComponents.BLOCK_ENTITY_DATA) {
                stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag.getCompound(key)));
            } else if (type == DataComponents.CUSTOM_NAME) {
                stack.set(DataComponents.CUSTOM_NAME, Component.literal(tag.getString(key)));
            } else if (type == DataComponents.MAX_STACK_SIZE) {
                stack.set(DataComponents.MAX_STACK_SIZE, tag.getInt(key));
            } else if (type == DataComponents.FOOD) {
                CompoundTag foodTag = tag.getCompound(key);
                stack.set(DataComponents.FOOD, new FoodProperties(foodTag.getInt("nutrition"),
                        foodTag.getFloat("saturation"), foodTag.getBoolean("can_always_eat"),
                        foodTag.getFloat("eat_seconds")));
            }
        }
    }

    private static String idOf(DataComponentType<?> type) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString();
    }

    private static DataComponentType<?> typeOf(String id) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.tryParse(id));
    }
}
