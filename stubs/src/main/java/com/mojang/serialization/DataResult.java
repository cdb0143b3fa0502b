// Stand-in for DataFixerUpper's DataResult: a decoded/encoded value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Unlike DataFixerUpper, this has no Lifecycle, so results carry no stability marker; the
 * lifecycle-taking overloads, mapError, promotePartial, setPartial, ifSuccess and ifError are
 * absent.
 */
public interface DataResult<R> {
    static <R> DataResult<R> success(R value) {
        return new Success<>(value);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message, Optional.empty());
    }

    static <R> DataResult<R> error(Supplier<String> message, R partialValue) {
        return new Error<>(message, Optional.of(partialValue));
    }

    Optional<R> result();

    Optional<Error<R>> error();

    <T> DataResult<T> map(Function<? super R, ? extends T> mapper);

    <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> mapper);

    default boolean isSuccess() {
        return result().isPresent();
    }

    default boolean isError() {
        return !isSuccess();
    }

    default R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    default <E extends Throwable> R getOrThrow(Function<String, E> exceptionFactory) throws E {
        if (this instanceof Error<R> failure) {
            throw exceptionFactory.apply(failure.message());
        }
        return result().orElseThrow();
    }

    /** The value, or the partial value after reporting the error. */
    default Optional<R> resultOrPartial(Consumer<String> onError) {
        if (this instanceof Error<R> failure) {
            onError.accept(failure.message());
            return failure.partialValue();
        }
        return result();
    }

    default Optional<R> resultOrPartial() {
        return this instanceof Error<R> failure ? failure.partialValue() : result();
    }

    record Success<R>(R value) implements DataResult<R> {
        @Override
        public Optional<R> result() {
            return Optional.of(value);
        }

        @Override
        public Optional<Error<R>> error() {
            return Optional.empty();
        }

        @Override
        public <T> DataResult<T> map(Function<? super R, ? extends T> mapper) {
            return new Success<>(mapper.apply(value));
        }

        @Override
        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> mapper) {
            return mapper.apply(value);
        }

        @Override
        public String toString() {
            return "DataResult.Success[" + value + "]";
        }
    }

    /**
     * DataFixerUpper's Error also holds a lifecycle, which flatMap combines with the next
     * result's; here only the message and partial value are kept.
     */
    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        @Override
        public Optional<R> result() {
            return Optional.empty();
        }

        @Override
        public Optional<Error<R>> error() {
            return Optional.of(this);
        }

        @Override
        public <T> DataResult<T> map(Function<? super R, ? extends T> mapper) {
            return new Error<>(messageSupplier, partialValue.map(mapper));
        }

        @Override
        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> mapper) {
            if (partialValue.isEmpty()) {
                return new Error<>(messageSupplier, Optional.empty());
            }
            DataResult<T> next = mapper.apply(partialValue.get());
            if (next instanceof Error<T> nextError) {
                return new Error<>(() -> message() + "; " + nextError.message(), nextError.partialValue());
            }
            return new Error<>(messageSupplier, next.result());
        }

        @Override
        public String toString() {
            return "DataResult.Error['" + message() + "'" + partialValue.map(value -> ": " + value).orElse("") + "]";
        }
    }
}
