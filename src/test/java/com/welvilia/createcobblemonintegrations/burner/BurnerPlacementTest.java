package com.welvilia.createcobblemonintegrations.burner;

import static com.welvilia.createcobblemonintegrations.burner.BurnerWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Job 7: the placed burner's block entity holds the occupant, across save/load and pick block. */
class BurnerPlacementTest {
    @TempDir
    static Path dir;

    @Test
    void placedBurnerKeepsOccupantThroughSaveLoadSyncAndPickBlock() {
        start(dir);
        ServerPlayer player = player("Ash");
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockEntity burner = placeOccupied(player, spawn("slugma", null, 0, pos.offset(3, 0, 0)), pos);

        assertInstanceOf(BlazeBurnerBlockEntity.class, burner);
        CompoundTag occupant = occupant(burner);
        assertEquals("Slugma", occupant.getString("SpeciesName"));
        assertTrue(player.getMainHandItem().isEmpty());

        // The chunk is saved and loaded again.
        BlockState state = level.getBlockState(pos);
        CompoundTag saved = burner.saveWithFullMetadata(level.registryAccess());
        assertTrue(saved.contains(ROOT));
        assertEquals(occupant, occupant(BlockEntity.loadStatic(pos, state, saved, level.registryAccess())));

        // A client receives the burner's sync data.
        BlockEntity clientCopy = BlockEntity.loadStatic(pos, state, saved, level.registryAccess());
        clientCopy.getPersistentData().remove(ROOT);
        clientCopy.handleUpdateTag(burner.getUpdateTag(level.registryAccess()), level.registryAccess());
        assertEquals(occupant, occupant(clientCopy));

        ItemStack picked = state.getBlock().getCloneItemStack(state,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false), level, pos, player);
        assertEquals(occupant, occupant(picked, false));
    }
}
