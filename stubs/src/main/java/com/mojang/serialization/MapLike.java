// Stand-in for DataFixerUpper's MapLike: key lookup in a map value.
package com.mojang.serialization;

import org.jetbrains.annotations.Nullable;

public interface MapLike<T> {
    @Nullable
    T get(String key);
}
