/*
 * Draws the Pokémon held in each client-cached infuser into the world after block entities have
 * rendered. For each cache entry it checks that the block is still an infuser with an occupant,
 * gets or rebuilds the visual entity, and turns it toward the player or to a stored yaw. It then
 * renders the entity scaled down above the block at full brightness. Entries whose block, occupant
 * or entity is gone are dropped after the loop, and a new strike ID from the infuser starts a
 * one-shot animation.
 */
package com.welvilia.createcobblemonintegrations.client.render;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.client.InfuserRenderDataHelper;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

public class InfuserWorldOverlayRenderer {

    private static final Set<String> STRIKE_ANIMATIONS = Set.of("cry");

    public static void render(RenderLevelStageEvent event) {

        // The event fires for several stages, so drawing at only one stage avoids rendering each
        // Pokémon more than once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();

        if (mc.level == null || mc.player == null || mc.gameRenderer == null) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();

        double camX = mc.gameRenderer.getMainCamera().getPosition().x;
        double camY = mc.gameRenderer.getMainCamera().getPosition().y;
        double camZ = mc.gameRenderer.getMainCamera().getPosition().z;

        // Removals are gathered here and applied after the loop, so the cache is not changed while
        // its values are iterated.
        List<BlockPos> toRemove = new ArrayList<>();

        for (CachedInfuserVisual cached : InfuserClientCache.values()) {

            if (cached == null) {
                continue;
            }

            BlockPos pos = cached.getPos();

            if (!(mc.level.getBlockEntity(pos) instanceof InfuserBlockEntity infuser)) {
                toRemove.add(pos);
                continue;
            }

            CompoundTag occupant = InfuserRenderDataHelper.getOccupant(infuser);

            if (occupant == null || occupant.isEmpty()) {
                toRemove.add(pos);
                continue;
            }

            PokemonEntity visualPokemon = InfuserVisualEntityHelper.getOrCreateWorldVisual(
                    mc.level,
                    cached,
                    occupant
            );

            if (visualPokemon == null) {
                toRemove.add(pos);
                continue;
            }

            boolean followPlayer = occupant.getBoolean("FollowPlayer");

            float yaw;

            if (followPlayer) {

                double dx = mc.player.getX() - (pos.getX() + 0.5D);
                double dz = mc.player.getZ() - (pos.getZ() + 0.5D);

                // atan2 gives the angle from +X toward +Z, and subtracting 90 converts it to
                // Minecraft yaw. A player due +Z of the block (dx=0, dz=5) gives 90-90=0, facing
                // +Z; a player due +X gives 0-90=-90, facing +X.
                yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);

            } else {

                // Without follow mode the stored LockedYaw is used, or 0 when it is absent.
                yaw = occupant.contains("LockedYaw")
                        ? occupant.getFloat("LockedYaw")
                        : 0.0F;
            }

            // Current and previous values are set alike for view, body and head, so interpolation
            // within the frame adds no turn.
            visualPokemon.setYRot(yaw);
            visualPokemon.yRotO = yaw;
            visualPokemon.yBodyRot = yaw;
            visualPokemon.yBodyRotO = yaw;
            visualPokemon.yHeadRot = yaw;
            visualPokemon.yHeadRotO = yaw;

            // The tick count follows world game time, so animations keyed to it advance with the
            // world clock.
            visualPokemon.tickCount = (int) mc.level.getGameTime();

            poseStack.pushPose();

            // Places the model at the block's horizontal center, 0.85 blocks above its base,
            // offset by the camera position.
            poseStack.translate(
                    pos.getX() + 0.5D - camX,
                    pos.getY() + 0.85D - camY,
                    pos.getZ() + 0.5D - camZ
            );

            poseStack.scale(0.75F, 0.75F, 0.75F);

            // Position and rotation arguments are zero because the pose stack already carries the
            // translation and the entity's yaw fields carry its facing.
            mc.getEntityRenderDispatcher()
                    .render(
                            visualPokemon,
                            0.0D,
                            0.0D,
                            0.0D,
                            0.0F,
                            0.0F,
                            poseStack,
                            bufferSource,
                            LightTexture.FULL_BRIGHT
                    );

            poseStack.popPose();

            handleStrikeAnimation(infuser, cached, visualPokemon);
        }

        for (BlockPos pos : toRemove) {
            InfuserClientCache.remove(pos);
        }

        bufferSource.endBatch();
    }

    /**
     * Plays the strike animation only when the infuser reports a positive ID that differs from the
     * last one played for this entry. An ID sequence 0, 3, 3, 4 plays it once at 3 and once at 4.
     */
    private static void handleStrikeAnimation(
            InfuserBlockEntity infuser,
            CachedInfuserVisual cached,
            PokemonEntity visualPokemon
    ) {

        int strikeId = infuser.getStrikeAnimationId();

        if (strikeId <= 0) {
            return;
        }

        if (strikeId == cached.getLastPlayedStrikeId()) {
            return;
        }

        cached.setLastPlayedStrikeId(strikeId);

        triggerStrikeAnimation(visualPokemon);
    }

    private static void triggerStrikeAnimation(PokemonEntity visualPokemon) {

        if (visualPokemon == null) {
            return;
        }

        // Only a PosableState delegate can receive the animation; any other delegate, or an
        // exception while starting it, leaves the model unchanged.
        Object delegate = visualPokemon.getDelegate();

        if (delegate instanceof PosableState posableState) {
            try {
                posableState.addFirstAnimation(STRIKE_ANIMATIONS);
            } catch (Exception e) {
                // Failing to start the animation is ignored
            }
            return;
        }

    }
}
