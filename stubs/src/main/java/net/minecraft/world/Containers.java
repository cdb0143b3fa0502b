// Stand-in for Minecraft's container helpers: dropping stacks into the world.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /** Spawns the stack as item entities of at most its max stack size each. */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.isEmpty()) {
            ItemStack part = stack.split(Math.max(1, Math.min(stack.getCount(), stack.getMaxStackSize())));
            ItemEntity entity = new ItemEntity(level, x, y, z, part);
            level.addFreshEntity(entity);
        }
    }
}
