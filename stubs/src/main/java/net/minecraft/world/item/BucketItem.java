// Stand-in for Minecraft's bucket item; which fluid it holds is not asked here, so it is not kept.
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

public class BucketItem extends Item {
    public BucketItem(Fluid content, Item.Properties properties) {
        super(properties);
    }
}
