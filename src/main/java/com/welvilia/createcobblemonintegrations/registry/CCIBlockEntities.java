/*
 * Registers the infuser's block entity type under the mod namespace, binding InfuserBlockEntity's
 * constructor to the infuser block from CCIBlocks. Nothing resolves until register has handed the
 * deferred register to the mod event bus.
 */
package com.welvilia.createcobblemonintegrations.registry;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CCIBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "createcobblemonintegrations");

    /**
     * CCIBlocks.INFUSER.get() runs only inside this lambda, so the infuser block must already
     * exist when block entity types are built.
     */
    public static final Supplier<BlockEntityType<InfuserBlockEntity>> INFUSER =
            BLOCK_ENTITIES.register("infuser",
                    () -> BlockEntityType.Builder.of(
                            InfuserBlockEntity::new,
                            CCIBlocks.INFUSER.get()
                    ).build(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
