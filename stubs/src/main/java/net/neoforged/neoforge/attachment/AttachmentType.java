// Stand-in for NeoForge's data attachment type: extra data kept on an entity, block entity or level.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Codec<T> serializer;

    private AttachmentType(Builder<T> builder) {
        this.serializer = builder.serializer;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        return new Builder<>(defaultValueSupplier);
    }

    /** The codec that saves the attachment, or null when it is not saved. */
    public Codec<T> serializer() {
        return serializer;
    }

    public static final class Builder<T> {
        private Codec<T> serializer;

        private Builder(Supplier<T> defaultValueSupplier) {
        }

        public Builder<T> serialize(Codec<T> codec) {
            this.serializer = codec;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
