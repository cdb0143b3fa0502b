/*
 * Draws an infuser's occupant on a moving contraption, using the block entity data the contraption
 * carries. renderOccupant copies the occupant tag and keeps one cached visual per
 * contraption-local position and occupant identity. It asks InfuserVisualEntityHelper for the
 * entity, ticks it at most once per game tick, and draws it turned by the tag's locked yaw. The
 * static cache and its level field are shared by all calls and are reset when the client level
 * object changes.
 */
package com.welvilia.createcobblemonintegrations.client.render;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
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

public class InfuserContraptionRenderHelper {

    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    /**
     * Read from the root compound, then this key, inside the contraption's block entity data.
     */
    private static final String OCCUPANT_KEY = "InfuserOccupant";

    /**
     * Entries here are dropped together when the client level changes or no world is loaded.
     */
    private static final Map<String, CachedContraptionInfuserVisual> VISUAL_CACHE = new HashMap<>();

    /** The client level the cached entities were built in. */
    @Nullable
    private static ClientLevel cacheLevel;

    private InfuserContraptionRenderHelper() {
    }

    /** Drops every cached entity, so a level that has been left is not kept in memory. */
    public static void clear() {
        VISUAL_CACHE.clear();
        cacheLevel = null;
    }

    public static void renderOccupant(
            MovementContext context,
            ContraptionMatrices matrices,
            MultiBufferSource bufferSource
    ) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.getEntityRenderDispatcher() == null) {
            return;
        }

        // Entities built in another level (an earlier world or dimension) go with the whole cache.
        if (cacheLevel != mc.level) {
            clear();
            cacheLevel = mc.level;
        }

        CompoundTag occupantTag = getOccupantTag(context.blockEntityData);
        // A missing or empty occupant tag draws nothing and creates no cache entry.
        if (occupantTag == null || occupantTag.isEmpty()) {
            return;
        }

        String cacheKey = makeCacheKey(context, occupantTag);

        CachedContraptionInfuserVisual cached = VISUAL_CACHE.get(cacheKey);
        if (cached == null) {
            // The new entry starts with no entity and a tick of Long.MIN_VALUE, which game time
            // never equals, so the first tick check always passes; CachedInfuserVisual keeps its
            // own copy of the tag.
            cached = new CachedContraptionInfuserVisual(
                    new CachedInfuserVisual(context.localPos.immutable(), occupantTag, null),
                    Long.MIN_VALUE
            );
            VISUAL_CACHE.put(cacheKey, cached);
        }

        PokemonEntity visualPokemon =
                InfuserVisualEntityHelper.getOrCreateWorldVisual(mc.level, cached.visual, occupantTag);

        // A null entity skips this frame, but the cache entry stays for the next call.
        if (visualPokemon == null) {
            return;
        }

        // Ticking comes before the rotations are zeroed below, so any rotation the tick sets is
        // reset before drawing.
        advanceAnimationIfNeeded(cached, mc);

        float lockedYaw = getYaw(occupantTag);

        // Zeroed current and previous rotations give interpolation nothing to blend, which leaves
        // orientation to the pose stack.
        visualPokemon.setDeltaMovement(Vec3.ZERO);
        visualPokemon.setYRot(0.0F);
        visualPokemon.setXRot(0.0F);
        visualPokemon.yRotO = 0.0F;
        visualPokemon.xRotO = 0.0F;
        visualPokemon.yBodyRot = 0.0F;
        visualPokemon.yBodyRotO = 0.0F;
        visualPokemon.yHeadRot = 0.0F;
        visualPokemon.yHeadRotO = 0.0F;

        PoseStack poseStack = matrices.getViewProjection();
        PoseStack modelStack = matrices.getModel();

        poseStack.pushPose();

        // Apply the contraption's model transform on top of the view projection
        poseStack.last().pose().mul(modelStack.last().pose());
        poseStack.last().normal().mul(modelStack.last().normal());

        // Centres the entity on the block in X and Z and raises it 0.85 of a block, before turning
        // it and scaling it to three quarters.
        poseStack.translate(0.5D, 0.85D, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(correctContraptionYaw(lockedYaw)));
        poseStack.scale(0.75f, 0.75f, 0.75f);

        mc.getEntityRenderDispatcher().render(
                visualPokemon,
                0.0D,
                0.0D,
                0.0D,
                0.0F,
                AnimationTickHolder.getPartialTicks(mc.level),
                poseStack,
                bufferSource,
                LightTexture.FULL_BRIGHT
        );

        poseStack.popPose();
    }

    // The yaw is negated inside contraptions and wrapped into [0, 360)
    private static float correctContraptionYaw(float yaw) {
        // Example: a locked yaw of 90 becomes -90, which normalizeYaw turns into 270.
        return normalizeYaw(-yaw);
    }

    /**
     * Java's % keeps the sign of the dividend, so negative results need 360 added. Example: -450 %
     * 360 is -90, giving 270; 720 gives 0.
     */
    private static float normalizeYaw(float yaw) {
        yaw %= 360f;
        if (yaw < 0f) {
            yaw += 360f;
        }
        return yaw;
    }

    private static void advanceAnimationIfNeeded(CachedContraptionInfuserVisual cached, Minecraft mc) {
        if (mc.level == null) {
            return;
        }

        long gameTime = mc.level.getGameTime();

        // Tick the visual entity at most once per game tick
        if (cached.lastAnimationTick == gameTime) {
            return;
        }

        cached.lastAnimationTick = gameTime;

        // The entity is read from the cached visual; when none is set, the tick time is still
        // recorded but nothing is ticked.
        PokemonEntity entity = cached.visual.getVisualPokemon();
        if (entity == null) {
            return;
        }

        entity.setDeltaMovement(Vec3.ZERO);

        // Copying the current position and rotations into the old fields stops interpolation from
        // showing drift between ticks.
        entity.xOld = entity.getX();
        entity.yOld = entity.getY();
        entity.zOld = entity.getZ();
        entity.yRotO = entity.getYRot();
        entity.xRotO = entity.getXRot();
        entity.yBodyRotO = entity.yBodyRot;
        entity.yHeadRotO = entity.yHeadRot;

        // Keep the entity's tick counter in step with the level time
        entity.tickCount = (int) gameTime;

        // Velocity is zeroed before and after the tick so the entity cannot carry motion away from
        // the block. The int cast above keeps only the low 32 bits of game time.
        entity.tick();

        entity.setDeltaMovement(Vec3.ZERO);
    }

    /**
     * Uses the stored LockedYaw float, or 0 when the tag lacks it.
     */
    private static float getYaw(CompoundTag occupantTag) {
        if (occupantTag.contains("LockedYaw")) {
            return occupantTag.getFloat("LockedYaw");
        }
        return 0f;
    }

    /**
     * Identity is the UUID, else the species name, else "unknown". Example: local position (0, 1,
     * 3) with only a species gives "0, 1, 3|<species>", so occupants at one position with no UUID
     * and the same name share an entry.
     */
    private static String makeCacheKey(MovementContext context, CompoundTag occupantTag) {
        String pokemonId;

        if (occupantTag.hasUUID("PokemonUuid")) {
            pokemonId = occupantTag.getUUID("PokemonUuid").toString();
        } else if (occupantTag.contains("SpeciesName")) {
            pokemonId = occupantTag.getString("SpeciesName");
        } else {
            pokemonId = "unknown";
        }

        return context.localPos.toShortString() + "|" + pokemonId;
    }

    /**
     * Null for null or empty data, a missing root or occupant compound, or an empty occupant tag.
     * Otherwise it returns a copy, so later changes to the contraption's data do not reach the
     * cached tag.
     */
    @Nullable
    private static CompoundTag getOccupantTag(@Nullable CompoundTag blockEntityData) {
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

        CompoundTag occupantTag = cciRoot.getCompound(OCCUPANT_KEY);
        return occupantTag.isEmpty() ? null : occupantTag.copy();
    }

    /**
     * Wraps the infuser visual record with the game tick at which its entity was last ticked.
     */
    private static final class CachedContraptionInfuserVisual {
        private final CachedInfuserVisual visual;
        private long lastAnimationTick;

        private CachedContraptionInfuserVisual(CachedInfuserVisual visual, long lastAnimationTick) {
            this.visual = visual;
            this.lastAnimationTick = lastAnimationTick;
        }
    }
}
