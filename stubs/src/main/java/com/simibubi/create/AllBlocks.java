// Stand-in for Create's block list: the Create blocks the mod and its tests use.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.logistics.depot.DepotBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.foundation.registry.BlockEntry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AllBlocks {
    public static final BlockEntry<BlazeBurnerBlock> BLAZE_BURNER =
            new BlockEntry<>(Create.asResource("blaze_burner"), () -> new BlazeBurnerBlock(BlockBehaviour.Properties.of()));
    public static final BlockEntry<DepotBlock> DEPOT =
            new BlockEntry<>(Create.asResource("depot"), () -> new DepotBlock(BlockBehaviour.Properties.of()));
    public static final BlockEntry<BeltBlock> BELT =
            new BlockEntry<>(Create.asResource("belt"), () -> new BeltBlock(BlockBehaviour.Properties.of()));
    /** The fan is only drawn (JEI) and handed out as a stack here, so it is a plain block. */
    public static final BlockEntry<Block> ENCASED_FAN =
            new BlockEntry<>(Create.asResource("encased_fan"), () -> new Block(BlockBehaviour.Properties.of()));

    static void register() {
        BLAZE_BURNER.register();
        DEPOT.register();
        BELT.register();
        ENCASED_FAN.register();
    }
}
