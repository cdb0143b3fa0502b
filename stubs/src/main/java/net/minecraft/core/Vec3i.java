// Stand-in for Minecraft's integer vector: the x/y/z base of BlockPos.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);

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

    /** Squared distance from this cell's centre to a point, as vanilla's distToCenterSqr. */
    public double distToCenterSqr(double px, double py, double pz) {
        double dx = getX() + 0.5 - px;
        double dy = getY() + 0.5 - py;
        double dz = getZ() + 0.5 - pz;
        return dx * dx + dy * dy + dz * dz;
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
    public int compareTo(Vec3i other) {
        if (getY() != other.getY()) {
            return Integer.compare(getY(), other.getY());
        }
        return getZ() != other.getZ() ? Integer.compare(getZ(), other.getZ()) : Integer.compare(getX(), other.getX());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}";
    }
}
