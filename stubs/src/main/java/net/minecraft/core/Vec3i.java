// Stand-in for Minecraft's integer vector: the x/y/z base of BlockPos.
package net.minecraft.core;

public class Vec3i {
    /**
     * Final, with no setters here; vanilla's Vec3i has protected setters that mutable block
     * positions use.
     */
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public String toShortString() {
        return getX() + ", " + getY() + ", " + getZ();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Vec3i vector && getX() == vector.getX() && getY() == vector.getY() && getZ() == vector.getZ();
    }

    @Override
    public int hashCode() {
        return (getY() + getZ() * 31) * 31 + getX();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}";
    }
}
