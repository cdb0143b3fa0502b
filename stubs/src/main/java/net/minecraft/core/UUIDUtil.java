// Stand-in for Minecraft's UUID helpers: a UUID as four ints, the form NBT stores.
package net.minecraft.core;

import java.util.UUID;
import net.minecraft.nbt.IntArrayTag;

public final class UUIDUtil {
    private UUIDUtil() {}

    public static int[] uuidToIntArray(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    public static UUID uuidFromIntArray(int[] parts) {
        return new UUID((long) parts[0] << 32 | parts[1] & 0xFFFFFFFFL, (long) parts[2] << 32 | parts[3] & 0xFFFFFFFFL);
    }

    public static IntArrayTag createUuidTag(UUID uuid) {
        return new IntArrayTag(uuidToIntArray(uuid));
    }
}
