// Stand-in for DataFixerUpper's Codec: a two-way conversion between a value and any DynamicOps format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> extends Encoder<A>, Decoder<A> {

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    Codec<Integer> INT = new PrimitiveCodec<>("Integer") {
        @Override
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }

        @Override
        public <T> T write(DynamicOps<T> ops, Integer value) {
            return ops.createInt(value);
        }
    };
    Codec<Float> FLOAT = new PrimitiveCodec<>("Float") {
        @Override
        public <T> DataResult<Float> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::floatValue);
        }

        @Override
        public <T> T write(DynamicOps<T> ops, Float value) {
            return ops.createFloat(value);
        }
    };
    Codec<String> STRING = new PrimitiveCodec<>("String") {
        @Override
        public <T> DataResult<String> read(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }

        @Override
        public <T> T write(DynamicOps<T> ops, String value) {
            return ops.createString(value);
        }
    };

    /** A list value; every element must decode, else the errors are joined. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> values = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(item -> {
                        DataResult<A> decoded = item == null
                                ? DataResult.error(() -> "Null list element")
                                : element.parse(ops, item);
                        decoded.resultOrPartial(errors::add).ifPresent(values::add);
                    });
                    if (!errors.isEmpty()) {
                        return DataResult.error(() -> String.join("; ", errors), Pair.of(values, input));
                    }
                    return DataResult.success(Pair.of(values, input));
                });
            }

            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> encoded = new ArrayList<>();
                for (A value : input) {
                    DataResult<T> result = element.encodeStart(ops, value);
                    // The first failing element ends encoding with no partial list.
                    // DataFixerUpper's list codec adds every element to a list builder and gathers
                    // all the errors.
                    if (result.isError()) {
                        return result;
                    }
                    encoded.add(result.getOrThrow());
                }
                T list = ops.createList(encoded.stream());
                // Any prefix other than null or ops.empty() is an error here. DataFixerUpper's
                // list codec instead merges the encoded elements onto a list prefix.
                return prefix == null || prefix.equals(ops.empty()) ? DataResult.success(list) : DataResult.error(() -> "Cannot encode a list onto " + prefix);
            }

            @Override
            public String toString() {
                return "ListCodec[" + element + "]";
            }
        };
    }

    /** Reads and writes this value under one key of a map. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error(() -> "No key " + name + " in " + input);
                }
                return codec.parse(ops, value);
            }

            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix.add(name, codec.encodeStart(ops, input));
            }

            @Override
            public String toString() {
                return "Field[" + name + ": " + codec + "]";
            }
        };
    }

    /** A missing key gives Optional.empty(); a present but invalid one is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.success(Optional.empty());
                }
                return codec.parse(ops, value).map(Optional::of);
            }

            @Override
            public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return input.isPresent() ? prefix.add(name, codec.encodeStart(ops, input.get())) : prefix;
            }

            @Override
            public String toString() {
                return "OptionalField[" + name + ": " + codec + "]";
            }
        };
    }

    /** A missing key gives the default; the default is not written back. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(
                value -> value.orElse(defaultValue),
                value -> Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(value -> DataResult.success(to.apply(value)), value -> DataResult.success(from.apply(value)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, value -> DataResult.success(from.apply(value)));
    }

    @SuppressWarnings("unchecked")
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> codec = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return codec.decode(ops, input).flatMap(pair ->
                        ((DataResult<S>) to.apply(pair.getFirst())).map(value -> Pair.of(value, pair.getSecond())));
            }

            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return ((DataResult<A>) from.apply(input)).flatMap(value -> codec.encode(value, ops, prefix));
            }

            @Override
            public String toString() {
                return codec + "[flatXmapped]";
            }
        };
    }

    /** Tries the first codec, then the second. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<Either<F, S>, T>> firstResult =
                        first.decode(ops, input).map(pair -> Pair.of(Either.left(pair.getFirst()), pair.getSecond()));
                if (firstResult.isSuccess()) {
                    return firstResult;
                }
                DataResult<Pair<Either<F, S>, T>> secondResult =
                        second.decode(ops, input).map(pair -> Pair.of(Either.right(pair.getFirst()), pair.getSecond()));
                if (secondResult.isSuccess()) {
                    return secondResult;
                }
                return DataResult.error(() -> "Failed to parse either. First: " + firstResult.error().get().message()
                        + "; Second: " + secondResult.error().get().message());
            }

            @Override
            public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(left -> first.encode(left, ops, prefix), right -> second.encode(right, ops, prefix));
            }
        };
    }
}
