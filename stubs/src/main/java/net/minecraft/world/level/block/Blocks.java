// Stand-in for Minecraft's vanilla blocks that the mod and the other stand-ins name, registered by id.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)));
    public static final LiquidBlock WATER = register("water", new LiquidBlock(Fluids.WATER, BlockBehaviour.Properties.of().replaceable().noCollission().strength(100.0F).noLootTable()));
    /**
     * Lava is a plain block here with no fluid and no LEVEL property, unlike vanilla, where it is
     * a LiquidBlock like water.
     */
    public static final Block LAVA = register("lava", new Block(BlockBehaviour.Properties.of().replaceable().liquid().noCollission().strength(100.0F).noLootTable()));
    /**
     * Soul fire, ice, the anvils, dispenser, dropper and tripwire hook are plain blocks here, with
     * none of the states or behaviour of their vanilla classes.
     */
    public static final Block SOUL_FIRE = register("soul_fire", new Block(BlockBehaviour.Properties.of().replaceable().noCollission().instabreak().noLootTable()));
    public static final Block ICE = register("ice", new Block(BlockBehaviour.Properties.of().strength(0.5F).noOcclusion()));
    public static final Block BLUE_ICE = register("blue_ice", new Block(BlockBehaviour.Properties.of().strength(2.8F)));
    public static final Block ANVIL = register("anvil", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F, 1200.0F).sound(SoundType.METAL)));
    public static final Block CHIPPED_ANVIL = register("chipped_anvil", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F, 1200.0F).sound(SoundType.METAL)));
    public static final Block DAMAGED_ANVIL = register("damaged_anvil", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F, 1200.0F).sound(SoundType.METAL)));
    public static final Block DISPENSER = register("dispenser", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(3.5F)));
    public static final Block DROPPER = register("dropper", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(3.5F)));
    public static final Block TRIPWIRE_HOOK = register("tripwire_hook", new Block(BlockBehaviour.Properties.of().noCollission()));

    private static <T extends Block> T register(String name, T block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
