/*
 * Checks how occupied burners and infusers look on a client joined to a server world. Each test
 * boots the game and joins a client near the origin, but the world and the lit burner state are
 * built only once and kept in static fields for all tests. Blocks get their occupant by loading
 * saved data, as a chunk load would. The client then ticks, and the tests inspect which Pokémon a
 * frame draws, what Create's burner renderer and visual produce, and what a contraption draws for
 * a carried block. Teardown removes every block entity, so each test starts from an empty world.
 */
package com.welvilia.createcobblemonintegrations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.client.render.BurnerClientCache;
import com.welvilia.createcobblemonintegrations.client.render.InfuserBlockEntityRenderer;
import com.welvilia.createcobblemonintegrations.registry.CCIBlocks;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerVisual;

import dev.engine_room.flywheel.impl.visualization.VisualizationContextImpl;

import java.nio.file.Path;
import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher.RenderedEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import standin.launch.StandInClient;
import standin.launch.StandInGame;

/** Occupied burners and infusers show their Pokémon in the world and on contraptions, with Create's blaze hidden. */
class ClientVisualsTest {
    @TempDir
    static Path gameDir;
    /**
     * Shared by all tests; set by the first joinWorld and reused afterwards, so every test places
     * its blocks at its own positions.
     */
    static ServerLevel level;
    StandInClient client;

    /**
     * A blaze burner at kindled heat; built after the server starts, together with the level.
     */
    static BlockState LIT_BURNER;

    @BeforeEach
    void joinWorld() {
        StandInGame game = StandInGame.boot(gameDir);
        // Only the first test starts the server; later tests just boot and join the existing
        // world.
        if (level == null) {
            level = game.startServer(gameDir.resolve("world")).overworld();
            LIT_BURNER = AllBlocks.BLAZE_BURNER.get().defaultBlockState()
                    .setValue(BlazeBurnerBlock.HEAT_LEVEL, BlazeBurnerBlock.HeatLevel.KINDLED);
        }
        client = StandInClient.join(game, level, new BlockPos(0, 64, 0));
    }

    /** Each test leaves an empty world behind. */
    @AfterEach
    void leaveWorld() {
        client.leave();
        // Iterates over a copy because removing a block changes the block entity map being walked.
        for (BlockPos pos : List.copyOf(level.getBlockEntities().keySet())) {
            level.removeBlock(pos, false);
        }
    }

    @Test
    void occupantsAreDiscoveredDrawnAnimatedAndDropped() {
        occupy(new BlockPos(3, 64, 0), LIT_BURNER, "BurnerOccupant", occupant("Charmander"));
        CompoundTag following = occupant("Machop");
        following.putBoolean("FollowPlayer", true);
        InfuserBlockEntity infuser = (InfuserBlockEntity) occupy(new BlockPos(-4, 64, 0),
                CCIBlocks.INFUSER.get().defaultBlockState(), "InfuserOccupant", following);
        // Nothing is drawn before the client has ticked, so occupants are only found by ticking.
        assertTrue(client.renderFrame().isEmpty());

        // Twenty client ticks are enough for both occupants to be found and drawn.
        ticks(20);
        List<RenderedEntity> drawn = client.renderFrame();
        assertEquals(2, drawn.size());
        Vector3f burnerOrigin = drawnAs(drawn, "Charmander").origin();
        // The burner sits at (3, 64, 0), so its occupant is drawn at x 3 and z 0.
        assertEquals(3.0F, burnerOrigin.x, 1e-4F);
        assertEquals(0.0F, burnerOrigin.z, 1e-4F);
        // The player stands due east of the infuser, so its occupant faces +X.
        assertEquals(-90.0F, drawnAs(drawn, "Machop").entityYRot(), 1e-3F);

        // Each strike queues one "cry" on the occupant's pose state after a tick and a frame. The
        // second strike adds to the same state object, giving ["cry", "cry"].
        infuser.triggerStrikeAnimation();
        ticks(1);
        client.renderFrame();
        PosableState state = (PosableState) ((PokemonEntity) drawnAs(client.renderFrame(), "Machop").entity()).getDelegate();
        assertEquals(List.of("cry"), state.getActiveAnimations());
        infuser.triggerStrikeAnimation();
        ticks(1);
        client.renderFrame();
        assertEquals(List.of("cry", "cry"), state.getActiveAnimations());

        // Clearing the infuser leaves only the burner's Charmander in the next frame.
        infuser.clearOccupant();
        ticks(1);
        assertEquals(List.of("Charmander"), speciesDrawn(client.renderFrame()));

        // Leaving the world empties the burner cache, and joining again gives the teardown a live
        // client to leave.
        client.leave();
        assertTrue(BurnerClientCache.values().isEmpty());
        joinWorld();
    }

    @Test
    void overlaysStopWhileClientOverlaysAreOff() {
        BlockPos pos = new BlockPos(0, 64, 6);
        occupy(pos, LIT_BURNER, "BurnerOccupant", occupant("Slugma"));
        ticks(20);
        assertEquals(List.of("Slugma"), speciesDrawn(client.renderFrame()));
        // Overlays are turned off here and turned back on at 483 before any assertion, so a
        // failing check cannot leave them off for later tests.
        Config.SYSTEMS.enableClientOverlays.set(false);
        List<RenderedEntity> drawn = client.renderFrame();
        // Create's own drawing is left alone: the blaze shows, and a contraption draws no occupant.
        BlazeBurnerBlockEntity burner = (BlazeBurnerBlockEntity) Minecraft.getInstance().level.getBlockEntity(pos);
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        // Renders the burner through Create's own renderer; 485 then expects something in the
        // buffer, so the blaze is still drawn.
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(burner, 0.0F, new PoseStack(), buffer);
        VisualizationContextImpl visual = new VisualizationContextImpl();
        // Building the visual creates its instances; 486 expects the three of an unoccupied
        // burner.
        new BlazeBurnerVisual(visual, burner, 0.0F);
        // With overlays off, a contraption carrying this burner's saved data draws no occupant.
        List<RenderedEntity> carried = client.renderCarried(BlockPos.ZERO, LIT_BURNER, saved(pos));
        Config.SYSTEMS.enableClientOverlays.set(true);
        assertTrue(drawn.isEmpty() && carried.isEmpty());
        assertFalse(SuperByteBuffer.drawnInto(buffer).isEmpty());
        assertEquals(3, visual.liveInstanceCount());
        assertEquals(List.of("Slugma"), speciesDrawn(client.renderFrame()));
    }

    @Test
    void blazeRendererAndVisualHideTheBlazeOfAnOccupiedBurner() {
        BlockPos occupiedPos = new BlockPos(0, 64, -6);
        BlockPos emptyPos = new BlockPos(2, 64, -6);
        occupy(occupiedPos, LIT_BURNER, "BurnerOccupant", occupant("Litwick"));
        level.setBlockAndUpdate(emptyPos, LIT_BURNER);
        ticks(1);
        client.renderFrame();
        Minecraft mc = Minecraft.getInstance();
        for (BlockPos pos : List.of(occupiedPos, emptyPos)) {
            MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
            mc.getBlockEntityRenderDispatcher().render(mc.level.getBlockEntity(pos), 0.0F, new PoseStack(), buffer);
            // Only the empty burner draws anything into the buffer; the occupied one draws
            // nothing.
            assertEquals(pos.equals(emptyPos), !SuperByteBuffer.drawnInto(buffer).isEmpty());
        }

        VisualizationContextImpl occupiedVisual = new VisualizationContextImpl();
        new BlazeBurnerVisual(occupiedVisual, (BlazeBurnerBlockEntity) mc.level.getBlockEntity(occupiedPos), 0.0F);
        // A visual built for a burner that already has an occupant creates no instances at all.
        assertEquals(0, occupiedVisual.liveInstanceCount());

        // An occupant arriving after the visual was built removes head, rods and flame on the next frame.
        VisualizationContextImpl laterVisual = new VisualizationContextImpl();
        BlazeBurnerVisual visual = new BlazeBurnerVisual(laterVisual, (BlazeBurnerBlockEntity) mc.level.getBlockEntity(emptyPos), 0.0F);
        assertEquals(3, laterVisual.liveInstanceCount());
        occupy(emptyPos, LIT_BURNER, "BurnerOccupant", occupant("Magcargo"));
        ticks(1);
        // The next frame notices the new occupant and brings the visual's instances from 3 to 0.
        visual.beginFrame(() -> 0.0F);
        assertEquals(0, laterVisual.liveInstanceCount());

        BlockPos infuserPos = new BlockPos(-3, 64, -6);
        level.setBlockAndUpdate(infuserPos, CCIBlocks.INFUSER.get().defaultBlockState());
        ticks(1);
        // The infuser is drawn by its own block entity renderer, and its outline covers only its
        // own block, not the block above.
        assertInstanceOf(InfuserBlockEntityRenderer.class, mc.getBlockEntityRenderDispatcher().getRenderer(mc.level.getBlockEntity(infuserPos)));
        assertTrue(client.drawsOutline(infuserPos));
        assertFalse(client.drawsOutline(infuserPos.above()));
    }

    @Test
    void contraptionsDrawCarriedOccupants() {
        BlockPos burnerPos = new BlockPos(5, 70, 5);
        BlockPos infuserPos = new BlockPos(7, 70, 5);
        CompoundTag locked = occupant("Eevee");
        // This yaw is saved with the Eevee occupant; the carried drawing at 536 must still find it
        // by species.
        locked.putFloat("LockedYaw", 90.0F);
        occupy(burnerPos, LIT_BURNER, "BurnerOccupant", occupant("Snorunt"));
        occupy(infuserPos, CCIBlocks.INFUSER.get().defaultBlockState(), "InfuserOccupant", locked);

        assertEquals(List.of("Snorunt"), speciesDrawn(client.renderCarried(BlockPos.ZERO, LIT_BURNER, saved(burnerPos))));
        assertEquals(List.of("Eevee"), speciesDrawn(client.renderCarried(BlockPos.ZERO,
                CCIBlocks.INFUSER.get().defaultBlockState(), saved(infuserPos))));
        // A carried burner without saved data draws no occupant.
        assertTrue(client.renderCarried(BlockPos.ZERO, LIT_BURNER, new CompoundTag()).isEmpty());
    }

    private void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            client.tick();
        }
    }

    /** Places the block and loads its block entity from saved data holding the occupant, as a chunk load does. */
    private static BlockEntity occupy(BlockPos pos, BlockState state, String key, CompoundTag occupantTag) {
        level.setBlockAndUpdate(pos, state);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        CompoundTag root = new CompoundTag();
        root.put(key, occupantTag);
        // Saves the current data first, so loading it back keeps every field and only adds the
        // occupant.
        CompoundTag data = blockEntity.saveWithoutMetadata(level.registryAccess());
        // The occupant sits under the given key inside the "CreateCobblemonIntegrations" compound,
        // for example BurnerOccupant or InfuserOccupant.
        data.put("CreateCobblemonIntegrations", root);
        blockEntity.loadWithComponents(data, level.registryAccess());
        return blockEntity;
    }

    private static CompoundTag saved(BlockPos pos) {
        // Full metadata also writes the block entity id and position, as a contraption stores a
        // carried block.
        return level.getBlockEntity(pos).saveWithFullMetadata(level.registryAccess());
    }

    private static CompoundTag occupant(String species) {
        // Builds a Pokémon of the named species and stores its name, UUID and full serialized
        // data, the fields an occupant tag holds.
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(PokemonSpecies.INSTANCE.getByName(species));
        CompoundTag tag = new CompoundTag();
        tag.putString("SpeciesName", species);
        tag.putUUID("PokemonUuid", pokemon.getUuid());
        tag.put("PokemonData", pokemon.saveToNBT(level.registryAccess(), new CompoundTag()));
        return tag;
    }

    private static RenderedEntity drawnAs(List<RenderedEntity> drawn, String species) {
        // Throws if no drawn entity has that species, which fails the test.
        return drawn.stream().filter(entity -> species(entity).equals(species)).findFirst().orElseThrow();
    }

    private static List<String> speciesDrawn(List<RenderedEntity> drawn) {
        return drawn.stream().map(ClientVisualsTest::species).toList();
    }

    private static String species(RenderedEntity drawn) {
        // Reads the species name from the drawn entity's Pokémon; each drawn entity is expected to
        // be a PokemonEntity.
        return ((PokemonEntity) drawn.entity()).getPokemon().getSpecies().getName();
    }
}
