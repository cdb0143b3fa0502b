// Stand-in for DataFixerUpper's RecordBuilder: collects encoded fields, then builds one map value.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This is a concrete class, unlike DataFixerUpper's RecordBuilder, which is an interface. Fields
 * collect in one insertion-ordered map that ops.mergeToMap merges at build.
 */
public class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final Map<T, T> fields = new LinkedHashMap<>();
    private DataResult<?> errors = DataResult.success(Boolean.TRUE);

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public RecordBuilder<T> add(T key, T value) {
        fields.put(key, value);
        return this;
    }

    public RecordBuilder<T> add(String key, T value) {
        return add(ops.createString(key), value);
    }

    /** A failed field is remembered; build then fails with its message. */
    public RecordBuilder<T> add(String key, DataResult<T> value) {
        value.resultOrPartial().ifPresent(present -> add(key, present));
        return withErrorsFrom(value);
    }

    public RecordBuilder<T> withErrorsFrom(DataResult<?> result) {
        if (result instanceof DataResult.Error<?> error) {
            DataResult<?> previous = errors;
            errors = previous instanceof DataResult.Error<?> earlier
                    ? DataResult.error(() -> earlier.message() + "; " + error.message())
                    : error;
        }
        return this;
    }

    public DataResult<T> build(T prefix) {
        DataResult<T> built = ops.mergeToMap(prefix, fields);
        if (errors instanceof DataResult.Error<?> error) {
            T partial = built.result().orElse(null);
            return partial == null ? DataResult.error(error::message) : DataResult.error(error::message, partial);
        }
        return built;
    }
}
