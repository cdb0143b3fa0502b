// Stand-in for Minecraft's block position: an immutable integer cell position with vanilla's offsets and long packing.
package net.minecraft.core;

/**
 * Packs a position into a long the way vanilla does: x in the top 26 bits, z in the next 26, and y
 * in the low 12. Unlike the game, no nested MutableBlockPos is declared here.
 */
public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    // Vanilla's packing: 26 bits x, 26 bits z, 12 bits y.
    private static final int PACKED_XZ_BITS = 26;
    private static final int PACKED_Y_BITS = 12;
    private static final long PACKED_XZ_MASK = (1L << PACKED_XZ_BITS) - 1;
    private static final long PACKED_Y_MASK = (1L << PACKED_Y_BITS) - 1;
    private static final int Z_OFFSET = PACKED_Y_BITS;
    private static final int X_OFFSET = PACKED_Y_BITS + PACKED_XZ_BITS;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** The cell holding a point (coordinates floored). */
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static long asLong(int x, int y, int z) {
        return ((long) x & PACKED_XZ_MASK) << X_OFFSET | ((long) y & PACKED_Y_MASK) | ((long) z & PACKED_XZ_MASK) << Z_OFFSET;
    }

    public long asLong() {
        return asLong(getX(), getY(), getZ());
    }

    public static BlockPos of(long packed) {
        int x = (int) (packed << (64 - X_OFFSET - PACKED_XZ_BITS) >> (64 - PACKED_XZ_BITS));
        int y = (int) (packed << (64 - PACKED_Y_BITS) >> (64 - PACKED_Y_BITS));
        int z = (int) (packed << (64 - Z_OFFSET - PACKED_XZ_BITS) >> (64 - PACKED_XZ_BITS));
        return new BlockPos(x, y, z);
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos above() {
        return relative(Direction.UP);
    }

    public BlockPos below() {
        return relative(Direction.DOWN);
    }

    public BlockPos north() {
        return relative(Direction.NORTH);
    }

    public BlockPos south() {
        return relative(Direction.SOUTH);
    }

    public BlockPos east() {
        return relative(Direction.EAST);
    }

    public BlockPos west() {
        return relative(Direction.WEST);
    }

    public BlockPos relative(Direction direction) {
        return relative(direction, 1);
    }

    public BlockPos relative(Direction direction, int distance) {
        return offset(direction.getStepX() * distance, direction.getStepY() * distance, direction.getStepZ() * distance);
    }

    /** Positions here are never mutable, so this is the position itself. */
    public BlockPos immutable() {
        return this;
    }
}
