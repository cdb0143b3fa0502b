// Stand-in for Create's mod class: its id and the bootstrap that registers Create's content the mod uses.
package com.simibubi.create;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.compat.createaddition.CreateAdditionContent;
import com.simibubi.create.content.kinetics.fan.processing.AllFanProcessingTypes;
import com.simibubi.create.content.processing.burner.BlazeBurnerMovementBehaviour;
import com.simibubi.create.content.processing.burner.BlazeBurnerRenderer;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Create {
    public static final String ID = "create";
    private static boolean registered;

    public static ResourceLocation asResource(String path) {
        return ResourceLocation.fromNamespaceAndPath(ID, path);
    }

    /**
     * Registers Create's blocks, items, block entity types, sounds, recipe types and serializers into
     * the built-in registries (plus the Create: Addition ids), then its fan processing types,
     * movement behaviours and (on a client) renderers, and hooks Catnip's animation clock to the
     * client tick. The launcher calls this once while registries are open, before the mod's own
     * registration events; later calls do nothing.
     */
    public static synchronized void init() {
        if (registered) {
            return;
        }
        registered = true;
        AllSoundEvents.register();
        AllBlocks.register();
        CreateAdditionContent.registerBlocks();
        AllItems.register();
        CreateAdditionContent.registerItems();
        AllBlockEntityTypes.register();
        CreateAdditionContent.registerBlockEntityTypes();
        AllRecipeTypes.register();
        AllFanProcessingTypes.register();
        MovementBehaviour.REGISTRY.register(AllBlocks.BLAZE_BURNER.get(), new BlazeBurnerMovementBehaviour());
        if (FMLEnvironment.dist.isClient()) {
            BlockEntityRenderers.register(AllBlockEntityTypes.HEATER.get(), BlazeBurnerRenderer::new);
        }
        // Client ticks are only posted on a client, so this listener is idle on a server.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> AnimationTickHolder.tick());
    }
}
