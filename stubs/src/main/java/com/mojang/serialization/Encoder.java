// Stand-in for DataFixerUpper's Encoder: writes a value into a DynamicOps format.
package com.mojang.serialization;

public interface Encoder<A> {
    /** Encodes a value onto a prefix (ops.empty() for a fresh value). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
}
