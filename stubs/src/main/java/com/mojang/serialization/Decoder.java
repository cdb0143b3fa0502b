// Stand-in for DataFixerUpper's Decoder: reads a value from a DynamicOps format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

public interface Decoder<A> {
    /** Decodes a value; the pair's second part is what input remains (the input itself here). */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
}
