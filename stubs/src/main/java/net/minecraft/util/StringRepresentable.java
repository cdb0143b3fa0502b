// Stand-in for Minecraft's StringRepresentable: enums with a lowercase serialized name (used by block state properties).
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
