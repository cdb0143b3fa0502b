// Stand-in for Minecraft's NBT tag: a typed value with vanilla's type ids and binary form.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;

    byte getId();

    Tag copy();

    /** Writes the payload only (no id, no name), as vanilla's binary NBT does. */
    void write(DataOutput output) throws IOException;

    /** Plain value text (the string itself for StringTag, SNBT for the rest). */
    default String getAsString() {
        return toString();
    }
}
