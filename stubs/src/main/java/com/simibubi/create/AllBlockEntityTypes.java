// Stand-in for Create's block entity type list: burner ("heater"), depot and belt.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.foundation.registry.BlockEntityEntry;

import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only three of Create's block entity types exist here. Each is registered by the explicit
 * register() call below rather than through Create's Registrate setup.
 */
public class AllBlockEntityTypes {
    public static final BlockEntityEntry<BlazeBurnerBlockEntity> HEATER = new BlockEntityEntry<>(Create.asResource("blaze_heater"),
            () -> BlockEntityType.Builder.of((pos, state) -> new BlazeBurnerBlockEntity(AllBlockEntityTypes.HEATER.get(), pos, state),
                    AllBlocks.BLAZE_BURNER.get()).build(null));
    public static final BlockEntityEntry<DepotBlockEntity> DEPOT = new BlockEntityEntry<>(Create.asResource("depot"),
            () -> BlockEntityType.Builder.of((pos, state) -> new DepotBlockEntity(AllBlockEntityTypes.DEPOT.get(), pos, state),
                    AllBlocks.DEPOT.get()).build(null));
    public static final BlockEntityEntry<BeltBlockEntity> BELT = new BlockEntityEntry<>(Create.asResource("belt"),
            () -> BlockEntityType.Builder.of((pos, state) -> new BeltBlockEntity(AllBlockEntityTypes.BELT.get(), pos, state),
                    AllBlocks.BELT.get()).build(null));

    static void register() {
        HEATER.register();
        DEPOT.register();
        BELT.register();
    }
}
