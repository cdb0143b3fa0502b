/*
 * Sets the mod up at load time. The constructor first registers the common config. It then hands
 * each content register to the mod event bus and subscribes gameplay handlers on the NeoForge game
 * bus. Client-only handlers are subscribed only on the physical client. A common-setup listener is
 * also attached to the mod bus; it queues main-thread work that gives the Infuser a Create
 * contraption movement behaviour, gated by the config's infuser switch.
 */
package com.welvilia.createcobblemonintegrations;

import com.welvilia.createcobblemonintegrations.client.BurnerClientDiscoveryEvents;
import com.welvilia.createcobblemonintegrations.client.BurnerClientLifecycleEvents;
import com.welvilia.createcobblemonintegrations.client.BurnerClientTickEvents;
import com.welvilia.createcobblemonintegrations.client.CCIClientEvents;
import com.welvilia.createcobblemonintegrations.client.CCIWorldRenderEvents;
import com.welvilia.createcobblemonintegrations.client.InfuserClientDiscoveryEvents;
import com.welvilia.createcobblemonintegrations.client.InfuserClientTickEvents;
import com.welvilia.createcobblemonintegrations.client.InfuserInteractionRenderEvents;
import com.welvilia.createcobblemonintegrations.command.CCICommands;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerBlockBreakHandler;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.InfuserBlockBreakHandler;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.InfuserMovementBehaviour;
import com.welvilia.createcobblemonintegrations.datagen.CCIDataGenerators;
import com.welvilia.createcobblemonintegrations.event.BlockPlacementEvents;
import com.welvilia.createcobblemonintegrations.event.CCICreativeTabs;
import com.welvilia.createcobblemonintegrations.event.CCIDataReloadEvents;
import com.welvilia.createcobblemonintegrations.event.CCIExampleDatapackEvents;
import com.welvilia.createcobblemonintegrations.event.CCITooltipEvents;
import com.welvilia.createcobblemonintegrations.event.CreateAdditionCompatEvents;
import com.welvilia.createcobblemonintegrations.event.PlayerInteractionEvents;
import com.welvilia.createcobblemonintegrations.registry.CCIAttachments;
import com.welvilia.createcobblemonintegrations.registry.CCIBlockEntities;
import com.welvilia.createcobblemonintegrations.registry.CCIBlocks;
import com.welvilia.createcobblemonintegrations.registry.CCIFluidTypes;
import com.welvilia.createcobblemonintegrations.registry.CCIFluids;
import com.welvilia.createcobblemonintegrations.registry.CCIItems;
import com.welvilia.createcobblemonintegrations.registry.CCIRecipeConditions;
import com.welvilia.createcobblemonintegrations.registry.CCIRecipeSerializers;
import com.welvilia.createcobblemonintegrations.registry.CCIRecipeTypes;
import com.mojang.logging.LogUtils;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;

import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * Mod entry point for Create Cobblemon Integrations.
 * <p>
 * Handles registry setup and event-bus wiring for both
 * server/common and client-only systems.
 */
@Mod(CreateCobblemonIntegrations.MOD_ID)
public class CreateCobblemonIntegrations {
    /** Mod id shared across registries and resource locations. */
    public static final String MOD_ID = "createcobblemonintegrations";
    /**
     * Static logger; the constructor uses it for the single load message.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Registers the config, mod content and all handlers.
     *
     * @param modEventBus mod-specific event bus
     * @param modContainer current mod container
     */
    public CreateCobblemonIntegrations(IEventBus modEventBus, ModContainer modContainer) {
        
        // Registering the COMMON spec here lets commonSetup read Config.SYSTEMS later, once the
        // config has been loaded.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Each call hands its registrations to the mod bus, and the entries come into existence
        // when that bus fires its registry events. Suppliers such as CCIBlocks.INFUSER are
        // therefore only resolved later, in commonSetup.
        CCIAttachments.register(modEventBus);
        CCIFluidTypes.register(modEventBus);
        CCIFluids.register(modEventBus);
        CCIBlocks.register(modEventBus);
        CCIItems.register(modEventBus);
        CCIBlockEntities.register(modEventBus);

        // Recipe types and serializers expose their deferred registers directly, so those
        // registers are attached here instead of through a register helper.
        CCIRecipeTypes.RECIPE_TYPES.register(modEventBus);
        CCIRecipeSerializers.RECIPE_SERIALIZERS.register(modEventBus);

        CCIRecipeConditions.register(modEventBus);

        // Registering the class, not an instance, binds its static listener methods. The datagen
        // listener only does work during data-generation runs.
        modEventBus.register(CCICreativeTabs.class);
        modEventBus.addListener(CCIDataGenerators::gatherData);

        modEventBus.addListener(this::commonSetup);

        // These handlers are registered as instances, so their instance listener methods are
        // subscribed on both physical sides.
        NeoForge.EVENT_BUS.register(new PlayerInteractionEvents());
        NeoForge.EVENT_BUS.register(new BlockPlacementEvents());
        NeoForge.EVENT_BUS.register(new BurnerBlockBreakHandler());
        NeoForge.EVENT_BUS.register(new CreateAdditionCompatEvents());
        NeoForge.EVENT_BUS.register(new InfuserBlockBreakHandler());
        NeoForge.EVENT_BUS.register(new CCIDataReloadEvents());
        NeoForge.EVENT_BUS.register(new CCIExampleDatapackEvents());
        NeoForge.EVENT_BUS.register(new CCICommands());

        // Client-only classes are referenced only inside this branch, so a dedicated server never
        // loads them. Most are registered as classes with static listeners, while CCITooltipEvents
        // is an instance.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(CCIClientEvents::registerRenderers);
            NeoForge.EVENT_BUS.register(new CCITooltipEvents());
            NeoForge.EVENT_BUS.register(CCIWorldRenderEvents.class);
            NeoForge.EVENT_BUS.register(BurnerClientTickEvents.class);
            NeoForge.EVENT_BUS.register(BurnerClientLifecycleEvents.class);
            NeoForge.EVENT_BUS.register(BurnerClientDiscoveryEvents.class);
            NeoForge.EVENT_BUS.register(InfuserClientTickEvents.class);
            NeoForge.EVENT_BUS.register(InfuserClientDiscoveryEvents.class);
            NeoForge.EVENT_BUS.register(InfuserInteractionRenderEvents.class);
        }

        LOGGER.info("[CCI] Create Cobblemon Integrations loaded");
    }

    /**
     * Performs shared setup that must execute on the main game thread.
     *
     * @param event common-setup lifecycle event
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the lambda to the main thread after parallel setup. When the infuser
        // switch is off, no movement behaviour is registered for the Infuser block.
        event.enqueueWork(() -> {
            if (Config.SYSTEMS.enableInfuser.getAsBoolean()) {
                MovementBehaviour.REGISTRY.register(CCIBlocks.INFUSER.get(), new InfuserMovementBehaviour());
            }
        });
    }
}
