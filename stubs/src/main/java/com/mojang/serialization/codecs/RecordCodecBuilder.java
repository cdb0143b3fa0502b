// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a map codec for a record from its fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * One field (a map codec plus the getter that reads it from the record O), or, once applied,
 * the whole record (then F is O and the getter is the identity).
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return built.codec;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    /**
     * The record codec: decodes every field (errors are joined) and passes the values to the
     * constructor; encodes each field through its getter.
     */
    public static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        List<RecordCodecBuilder<O, ?>> fieldList = List.copyOf(fields);
        MapCodec<O> recordCodec = new MapCodec<>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) {
                Object[] values = new Object[fieldList.size()];
                List<String> errors = new ArrayList<>();
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> result = fieldList.get(i).codec.decode(ops, input);
                    int index = i;
                    result.resultOrPartial(errors::add).ifPresent(value -> values[index] = value);
                }
                if (!errors.isEmpty()) {
                    return DataResult.error(() -> String.join("; ", errors));
                }
                return DataResult.success(constructor.apply(values));
            }

            @Override
            public <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                for (RecordCodecBuilder<O, ?> field : fieldList) {
                    encodeField(field, input, ops, prefix);
                }
                return prefix;
            }

            @Override
            public String toString() {
                return "RecordCodec" + fieldList.stream().map(field -> field.codec.toString()).toList();
            }
        };
        return new RecordCodecBuilder<>(Function.identity(), recordCodec);
    }

    private static <O, F, T> void encodeField(RecordCodecBuilder<O, F> field, O input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
        field.codec.encode(field.getter.apply(input), ops, prefix);
    }

    /** What the builder lambda receives; group(...) lists the fields. */
    public static final class Instance<O> {
        public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3, T4, T5> Products.P5<O, T1, T2, T3, T4, T5> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new Products.P5<>(t1, t2, t3, t4, t5);
        }
    }
}
