package com.welvilia.createcobblemonintegrations.burner;

import static com.welvilia.createcobblemonintegrations.burner.BurnerWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.simibubi.create.AllItems;
import com.welvilia.createcobblemonintegrations.Config;

import java.nio.file.Path;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Jobs 6 and 7: an empty burner used on an allowed Pokémon holds it; the placed burner keeps it. */
class BurnerCaptureTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void startServer() {
        start(dir);
    }

    @Test
    void capturesWildSlugmaAndOwnPartyMagcargo() {
        ServerPlayer player = player("Ash");
        PokemonEntity slugma = spawn("slugma", null, 0, new BlockPos(0, 64, 0));
        assertEquals(InteractionResult.SUCCESS, capture(player, slugma));
        assertTrue(slugma.isRemoved());
        ItemStack held = player.getMainHandItem();
        assertTrue(AllItems.BLAZE_BURNER.isIn(held));
        CompoundTag occupant = occupant(held, false);
        assertTrue(occupant.getBoolean("WasWild"));
        assertEquals(slugma.getPokemon().getUuid(), occupant.getCompound("PokemonData").getUUID("UUID"));
        assertEquals(occupant, occupant(held, true));

        assertEquals(InteractionResult.SUCCESS, capture(player, spawn("magcargo", player, 2, new BlockPos(0, 64, 5))));
        assertNull(party(player).get(2));
        occupant = occupant(player.getMainHandItem(), false);
        assertEquals("Magcargo", occupant.getString("SpeciesName"));
        assertEquals(player.getUUID(), occupant.getUUID("OwnerUuid"));
        assertEquals(2, occupant.getInt("PartySlot"));
    }

    @Test
    void refusesOthersPokemonUnlistedSpeciesAndDisabledOptions() {
        ServerPlayer owner = player("Brock");
        ServerPlayer other = player("Gary");
        assertRefused(other, spawn("magcargo", owner, 0, new BlockPos(0, 64, 10)));
        assertRefused(other, spawn("charmander", null, 0, new BlockPos(0, 64, 15)));

        Config.BALANCE.allowWildPokemonCapture.set(false);
        Config.BALANCE.allowOwnedPokemonCapture.set(false);
        try {
            assertRefused(other, spawn("slugma", null, 0, new BlockPos(0, 64, 20)));
            assertRefused(owner, spawn("slugma", owner, 1, new BlockPos(0, 64, 25)));
        } finally {
            Config.BALANCE.allowWildPokemonCapture.set(true);
            Config.BALANCE.allowOwnedPokemonCapture.set(true);
        }
        assertNotNull(party(owner).get(1));
    }

    @Test
    void placedBurnerKeepsOccupantThroughSaveLoadSyncAndPickBlock() {
        ServerPlayer player = player("Dawn");
        BlockPos pos = new BlockPos(20, 64, 0);
        BlockEntity burner = placeOccupied(player, spawn("slugma", null, 0, pos), pos);

        CompoundTag occupant = occupant(burner);
        assertEquals("Slugma", occupant.getString("SpeciesName"));

        BlockState state = level.getBlockState(pos);
        CompoundTag saved = burner.saveWithFullMetadata(level.registryAccess());
        assertTrue(saved.contains(ROOT));
        BlockEntity loaded = BlockEntity.loadStatic(pos, state, saved, level.registryAccess());
        assertEquals(occupant, occupant(loaded));

        // A client copy gets the occupant from the burner's sync data alone.
        loaded.getPersistentData().remove(ROOT);
        loaded.handleUpdateTag(burner.getUpdateTag(level.registryAccess()), level.registryAccess());
        assertEquals(occupant, occupant(loaded));

        ItemStack picked = state.getBlock().getCloneItemStack(state, null, level, pos, player);
        assertEquals(occupant, occupant(picked, false));
    }

    private static void assertRefused(ServerPlayer player, PokemonEntity target) {
        assertNotEquals(InteractionResult.SUCCESS, capture(player, target));
        assertTrue(target.isAlive());
        assertTrue(AllItems.EMPTY_BLAZE_BURNER.isIn(player.getMainHandItem()));
    }
}
