// Stand-in for DataFixerUpper's DynamicOps: how codecs read and build one data format (JSON, NBT).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createShort(short value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    T createString(String value);

    T createList(Stream<T> values);

    T createMap(Stream<Pair<T, T>> entries);

    default T createMap(Map<T, T> entries) {
        return createMap(entries.entrySet().stream().map(entry -> Pair.of(entry.getKey(), entry.getValue())));
    }

    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(number -> number.byteValue() != 0);
    }

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    /** A key lookup view of a map value. */
    default DataResult<MapLike<T>> getMap(T input) {
        return getMapValues(input).map(entries -> {
            Map<T, T> map = new LinkedHashMap<>();
            entries.forEach(entry -> map.put(entry.getFirst(), entry.getSecond()));
            return MapLike.forMap(map, this);
        });
    }

    /** Adds entries to a map value (an empty() prefix counts as an empty map). */
    default DataResult<T> mergeToMap(T map, Map<T, T> values) {
        if (map == null || map.equals(empty())) {
            return DataResult.success(createMap(values));
        }
        return getMapValues(map).map(existing -> {
            Map<T, T> merged = new LinkedHashMap<>();
            existing.forEach(entry -> merged.put(entry.getFirst(), entry.getSecond()));
            merged.putAll(values);
            return createMap(merged);
        });
    }

    /** Rebuilds a value of this format in another format. */
    <U> U convertTo(DynamicOps<U> outOps, T input);

    default RecordBuilder<T> mapBuilder() {
        return new RecordBuilder<>(this);
    }
}
