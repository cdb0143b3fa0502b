// Stand-in for Minecraft's recipe input: the stacks a recipe is matched against.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public interface RecipeInput {
    ItemStack getItem(int index);

    int size();

    default boolean isEmpty() {
        for (int index = 0; index < size(); index++) {
            if (!getItem(index).isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
