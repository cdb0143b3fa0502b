// Stand-in for Minecraft's NBT binary reader/writer (uncompressed, as on the network and in chunks).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {}

    /** A root compound: its id, an empty name, then its payload. */
    public static void write(CompoundTag tag, DataOutput output) throws IOException {
        output.writeByte(Tag.TAG_COMPOUND);
        output.writeUTF("");
        tag.write(output);
    }

    public static CompoundTag read(DataInput input) throws IOException {
        byte id = input.readByte();
        if (id != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a named compound tag, got type " + id);
        }
        input.readUTF();
        return (CompoundTag) readPayload(id, input);
    }

    static Tag readPayload(byte id, DataInput input) throws IOException {
        switch (id) {
            case Tag.TAG_BYTE: return ByteTag.valueOf(input.readByte());
            case Tag.TAG_INT: return IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(input.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(input.readFloat());
            case Tag.TAG_STRING: return StringTag.valueOf(input.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int[] values = new int[input.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = input.readInt();
                }
                return new IntArrayTag(values);
            }
            case Tag.TAG_LIST: {
                byte elementType = input.readByte();
                int size = input.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(elementType, input));
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                byte childId;
                while ((childId = input.readByte()) != Tag.TAG_END) {
                    String key = input.readUTF();
                    compound.put(key, readPayload(childId, input));
                }
                return compound;
            }
            // Short, double, byte-array and long-array tags, which vanilla reads, are not handled
            // here and end in this IOException.
            default: throw new IOException("Unsupported NBT tag type " + id);
        }
    }
}
