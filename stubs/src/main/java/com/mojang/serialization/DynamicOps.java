// Stand-in for DataFixerUpper's DynamicOps: how codecs read and build one data format (JSON here).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    T createString(String value);

    T createList(Stream<T> values);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    /** The elements of a list value (null for a null element). */
    DataResult<Stream<T>> getStream(T input);

    /** A key lookup view of a map value. */
    DataResult<MapLike<T>> getMap(T input);

    /** Adds entries to a map value (an empty() prefix counts as an empty map). */
    DataResult<T> mergeToMap(T map, Map<T, T> values);

    default RecordBuilder<T> mapBuilder() {
        return new RecordBuilder<>(this);
    }
}
