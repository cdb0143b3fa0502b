// Stand-in for Minecraft's data component type: the key of one kind of data an item stack can carry.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;

public interface DataComponentType<T> {
    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    /** Vanilla's builder also takes the save and network codecs; nothing here saves components through them. */
    final class Builder<T> {
        public DataComponentType<T> build() {
            return new DataComponentType<>() {
                @Override
                public String toString() {
                    return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this));
                }
            };
        }
    }
}
