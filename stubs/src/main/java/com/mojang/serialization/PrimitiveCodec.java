// Stand-in for DataFixerUpper's PrimitiveCodec: a codec for one scalar read and written by a single ops call.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

abstract class PrimitiveCodec<A> implements Codec<A> {
    private final String name;

    PrimitiveCodec(String name) {
        this.name = name;
    }

    public abstract <T> DataResult<A> read(DynamicOps<T> ops, T input);

    public abstract <T> T write(DynamicOps<T> ops, A value);

    @Override
    public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
        return read(ops, input).map(value -> Pair.of(value, input));
    }

    @Override
    public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        return DataResult.success(write(ops, input));
    }

    @Override
    public String toString() {
        return name;
    }
}
