// Stand-in for DataFixerUpper's Products: the grouped fields of a RecordCodecBuilder, applied to a constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class Products {
    private Products() {}

    public record P1<O, T1>(RecordCodecBuilder<O, T1> t1) {
        /**
         * The instance argument is ignored, and the fields go straight to
         * RecordCodecBuilder.build. DataFixerUpper's version combines them through that
         * Applicative instance instead.
         */
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, O> function) {
            return RecordCodecBuilder.build(List.of(t1), values -> function.apply((T1) values[0]));
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, O> function) {
            return RecordCodecBuilder.build(List.of(t1, t2), values -> function.apply((T1) values[0], (T2) values[1]));
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                                            RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4,
                                            RecordCodecBuilder<O, T5> t5) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance,
                                              Function5<T1, T2, T3, T4, T5, O> function) {
            return RecordCodecBuilder.build(List.of(t1, t2, t3, t4, t5), values -> function.apply(
                    (T1) values[0], (T2) values[1], (T3) values[2], (T4) values[3], (T5) values[4]));
        }
    }
}
