// Stand-in for Minecraft's recipe holder: a loaded recipe and its id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
    /** Holders are the same recipe when their ids are. */
    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof RecipeHolder<?> holder && id.equals(holder.id));
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
