package com.welvilia.createcobblemonintegrations.event;

import com.welvilia.createcobblemonintegrations.Config;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.CobblemonPokemonHelper;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerCaptureHandler;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerReleaseHandler;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.InfuserCaptureHandler;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.InfuserReleaseHandler;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Routes player interactions to the capture and release handlers: an empty blaze burner or a
 * depot used on a Pokemon captures it, and a sneaking wrench on an occupied block releases it.
 * Each system's config toggle is checked here, so the handlers stay free of config reads.
 */
public class PlayerInteractionEvents {
    private static final ResourceLocation EMPTY_BURNER_ID =
            ResourceLocation.fromNamespaceAndPath("create", "empty_blaze_burner");
    private static final ResourceLocation DEPOT_ID =
            ResourceLocation.fromNamespaceAndPath("create", "depot");

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // The event fires once per hand and on both sides; only the server's main-hand pass acts.
        if (event.getLevel().isClientSide() || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        Entity target = event.getTarget();
        if (!CobblemonPokemonHelper.isPokemonEntity(target) || !isCaptureAllowed(target)) {
            return;
        }

        ResourceLocation heldItemId = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        boolean captured = false;

        if (EMPTY_BURNER_ID.equals(heldItemId) && Config.SYSTEMS.enableBurnerPokemonCapture.get()) {
            captured = BurnerCaptureHandler.tryCapture(event.getEntity(), event.getHand(), target);
        } else if (DEPOT_ID.equals(heldItemId) && Config.SYSTEMS.enableInfuser.get()) {
            captured = InfuserCaptureHandler.tryCapture(event.getEntity(), event.getHand(), target);
        }

        if (captured) {
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // The release handlers check the side, the hand, sneaking and the wrench themselves.
        boolean released = false;

        if (Config.SYSTEMS.enableBurnerPokemonRelease.get()) {
            released = BurnerReleaseHandler.tryRelease(event.getEntity(), event.getLevel(), event.getPos(), event.getHand());
        }

        if (!released && Config.SYSTEMS.enableInfuser.get()) {
            released = InfuserReleaseHandler.tryRelease(event.getEntity(), event.getLevel(), event.getPos(), event.getHand());
        }

        if (released) {
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        }
    }

    /**
     * Wild and owned Pokemon are gated by their own balance options.
     */
    private static boolean isCaptureAllowed(Entity target) {
        var pokemonEntity = CobblemonPokemonHelper.getPokemonEntity(target);
        if (pokemonEntity == null) {
            return false;
        }
        return CobblemonPokemonHelper.isWildPokemon(pokemonEntity)
                ? Config.BALANCE.allowWildPokemonCapture.get()
                : Config.BALANCE.allowOwnedPokemonCapture.get();
    }
}
