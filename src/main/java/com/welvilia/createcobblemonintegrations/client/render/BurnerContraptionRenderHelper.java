/*
 * Draws a burner's occupant on a moving contraption, using the block entity data the contraption
 * carries. renderOccupant reads the occupant from that data and builds a visual entity once per
 * contraption-local position and occupant identity. It ticks that entity at most once per game
 * tick and draws it through the contraption's matrices. The static cache and its level field are
 * shared by all calls and are reset whenever the client level object changes.
 */
package com.welvilia.createcobblemonintegrations.client.render;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerOccupantData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;

import java.util.HashMap;
import java.util.Map;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BurnerContraptionRenderHelper {

    /**
     * The occupant sits under the root key, then the occupant key, inside the contraption's block
     * entity data; getOccupant checks each layer in turn.
     */
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String OCCUPANT_KEY = "BurnerOccupant";

    /**
     * Keyed by contraption-local position plus occupant identity; entries are dropped together
     * when the client level changes or no world is loaded.
     */
    private static final Map<String, CachedVisualPokemon> VISUAL_CACHE = new HashMap<>();

    /** The client level the cached entities were built in. */
    @Nullable
    private static ClientLevel cacheLevel;

    private BurnerContraptionRenderHelper() {
    }

    /** Drops every cached entity, so a level that has been left is not kept in memory. */
    public static void clear() {
        VISUAL_CACHE.clear();
        cacheLevel = null;
    }

    public static void renderOccupant(
            MovementContext context,
            ContraptionMatrices matrices,
            MultiBufferSource bufferSource,
            float horizontalAngleDegrees
    ) {
        Minecraft mc = Minecraft.getInstance();
        // Without a level or a dispatcher there is nothing to build or draw with, and returning
        // here leaves the cache untouched.
        if (mc.level == null || mc.getEntityRenderDispatcher() == null) {
            return;
        }

        // Entities built in another level (an earlier world or dimension) go with the whole cache.
        if (cacheLevel != mc.level) {
            clear();
            cacheLevel = mc.level;
        }

        BurnerOccupantData occupant = getOccupant(context.blockEntityData);
        if (occupant == null) {
            return;
        }

        // Example: local position (1, 0, -2) with a UUID gives "1, 0, -2|<uuid>". Without a UUID
        // the species name is used, so occupants of the same species at one position share an
        // entry.
        String cacheKey = makeCacheKey(context, occupant);

        CachedVisualPokemon cached = VISUAL_CACHE.get(cacheKey);
        if (cached == null) {
            // A null build (no stored data, or a load failure) is not cached, so the build is
            // tried again on the next call.
            PokemonEntity visualPokemon = BurnerPokemonVisualHelper.createVisualPokemon(mc.level, occupant);
            if (visualPokemon == null) {
                return;
            }

            // Current and previous rotations are set equal, so interpolating between them gives
            // zero yaw and the pose stack alone sets the orientation.
            visualPokemon.setDeltaMovement(Vec3.ZERO);
            visualPokemon.setYRot(0.0F);
            visualPokemon.setXRot(0.0F);
            visualPokemon.yRotO = visualPokemon.getYRot();
            visualPokemon.xRotO = visualPokemon.getXRot();
            visualPokemon.yBodyRot = visualPokemon.getYRot();
            visualPokemon.yBodyRotO = visualPokemon.yBodyRot;
            visualPokemon.yHeadRot = visualPokemon.getYRot();
            visualPokemon.yHeadRotO = visualPokemon.yHeadRot;

            // Game time never equals Long.MIN_VALUE, so the first advanceAnimationIfNeeded call
            // always ticks a new entity.
            cached = new CachedVisualPokemon(visualPokemon, Long.MIN_VALUE);
            VISUAL_CACHE.put(cacheKey, cached);
        }

        advanceAnimationIfNeeded(cached, mc);

        PoseStack poseStack = matrices.getViewProjection();
        PoseStack modelStack = matrices.getModel();

        poseStack.pushPose();

        // Apply the contraption's model transform on top of the view projection
        poseStack.last().pose().mul(modelStack.last().pose());
        poseStack.last().normal().mul(modelStack.last().normal());

        // Centres the entity on the block in X and Z, slightly above its base, then turns it by
        // the given angle plus a half turn and shrinks it to three quarters.
        poseStack.translate(0.5D, 0.15D, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(horizontalAngleDegrees + 180f));
        poseStack.scale(0.75f, 0.75f, 0.75f);

        // The entity is drawn at the origin because the pose stack already holds its placement;
        // full-bright light ignores the light level around the contraption.
        mc.getEntityRenderDispatcher().render(
                cached.entity,
                0.0D,
                0.0D,
                0.0D,
                0.0F,
                AnimationTickHolder.getPartialTicks(mc.level),
                poseStack,
                bufferSource,
                LightTexture.FULL_BRIGHT
        );

        // Pairs with the push above, so the contraption's shared view stack is returned as it was
        // found.
        poseStack.popPose();
    }

    private static void advanceAnimationIfNeeded(CachedVisualPokemon cached, Minecraft mc) {
        long gameTime = mc.level.getGameTime();

        // Tick the visual entity at most once per game tick
        if (cached.lastAnimationTick == gameTime) {
            return;
        }

        cached.lastAnimationTick = gameTime;

        PokemonEntity entity = cached.entity;

        entity.setDeltaMovement(Vec3.ZERO);

        // Copying the current position and rotations into the old fields means interpolation
        // across the partial tick shows no drift.
        entity.xOld = entity.getX();
        entity.yOld = entity.getY();
        entity.zOld = entity.getZ();
        entity.yRotO = entity.getYRot();
        entity.xRotO = entity.getXRot();
        entity.yBodyRotO = entity.yBodyRot;
        entity.yHeadRotO = entity.yHeadRot;

        // Velocity is zeroed before and after the tick so the entity cannot move itself off the
        // block.
        entity.tick();

        entity.setDeltaMovement(Vec3.ZERO);
    }

    private static String makeCacheKey(MovementContext context, BurnerOccupantData occupant) {
        String pokemonId = occupant.hasPokemonUuid()
                ? occupant.getPokemonUuid().toString()
                : occupant.getSpeciesName();
        return context.localPos.toShortString() + "|" + pokemonId;
    }

    /**
     * Returns null when the data is null or empty, or lacks the root or occupant compound;
     * otherwise BurnerOccupantData parses the occupant compound.
     */
    @Nullable
    private static BurnerOccupantData getOccupant(@Nullable CompoundTag blockEntityData) {
        if (blockEntityData == null || blockEntityData.isEmpty()) {
            return null;
        }

        if (!blockEntityData.contains(CCI_ROOT_KEY)) {
            return null;
        }

        CompoundTag cciRoot = blockEntityData.getCompound(CCI_ROOT_KEY);
        if (!cciRoot.contains(OCCUPANT_KEY)) {
            return null;
        }

        return BurnerOccupantData.fromTag(cciRoot.getCompound(OCCUPANT_KEY));
    }

    /**
     * Pairs a built entity with the game tick at which it was last ticked, so several frames
     * within one tick tick it only once.
     */
    private static final class CachedVisualPokemon {
        private final PokemonEntity entity;
        private long lastAnimationTick;

        private CachedVisualPokemon(PokemonEntity entity, long lastAnimationTick) {
            this.entity = entity;
            this.lastAnimationTick = lastAnimationTick;
        }
    }
}
