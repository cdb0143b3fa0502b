// Stand-in for Minecraft's data component type: the key of one kind of data an item stack can carry.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import org.jetbrains.annotations.Nullable;

public interface DataComponentType<T> {
    /** How the value is saved, or null for values that are never saved. */
    @Nullable
    Codec<T> codec();

    @Nullable
    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    final class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public DataComponentType<T> build() {
            Codec<T> builtCodec = codec;
            StreamCodec<? super RegistryFriendlyByteBuf, T> builtStreamCodec = streamCodec;
            return new DataComponentType<>() {
                @Override
                public Codec<T> codec() {
                    return builtCodec;
                }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() {
                    return builtStreamCodec;
                }

                @Override
                public String toString() {
                    return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this));
                }
            };
        }
    }
}
