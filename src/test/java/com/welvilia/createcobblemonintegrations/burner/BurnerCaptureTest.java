/*
 * Checks what happens when an empty blaze burner item is used on a Pokémon entity: which Pokémon
 * it accepts, what the filled burner records, and how that record survives placement, saving,
 * loading, client sync and pick-block. BurnerWorld.capture puts a fresh empty burner in the main
 * hand and interacts with the entity. The occupant is then read from the held stack's data
 * components or from the block entity's persistent data under ROOT. Config flags are only switched
 * off inside try/finally, so other tests on the shared server find them on.
 */
package com.welvilia.createcobblemonintegrations.burner;

import static com.welvilia.createcobblemonintegrations.burner.BurnerWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllItems;
import com.welvilia.createcobblemonintegrations.Config;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** An empty burner used on an allowed Pokémon holds it; the placed burner keeps it. */
class BurnerCaptureTest {
    /**
     * One directory is shared by every test in the class, and the server started below runs from
     * it.
     */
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
        // A successful capture removes the Pokémon entity from the world.
        assertTrue(slugma.isRemoved());
        ItemStack held = player.getMainHandItem();
        // The held empty burner is replaced in the main hand by a filled blaze burner.
        assertTrue(AllItems.BLAZE_BURNER.isIn(held));
        CompoundTag occupant = occupant(held, false);
        // A wild capture records WasWild and keeps the Pokémon's own UUID inside PokemonData.
        assertTrue(occupant.getBoolean("WasWild"));
        assertEquals(slugma.getPokemon().getUuid(), occupant.getCompound("PokemonData").getUUID("UUID"));
        // The custom data and block entity data components carry equal occupant tags.
        assertEquals(occupant, occupant(held, true));

        // This Magcargo belongs to the capturing player and sits in party slot 2.
        assertEquals(InteractionResult.SUCCESS, capture(player, spawn("magcargo", player, 2, new BlockPos(0, 64, 5))));
        // Capturing takes it out of the party, leaving slot 2 empty.
        assertNull(party(player).get(2));
        occupant = occupant(player.getMainHandItem(), false);
        assertEquals("Magcargo", occupant.getString("SpeciesName"));
        assertEquals(player.getUUID(), occupant.getUUID("OwnerUuid"));
        // The slot is recorded so that a later wrench release can put the Pokémon back into that
        // same party slot.
        assertEquals(2, occupant.getInt("PartySlot"));
    }

    @Test
    void refusesOthersPokemonUnlistedSpeciesAndDisabledOptions() {
        ServerPlayer owner = player("Brock");
        ServerPlayer other = player("Gary");
        // Another player cannot take an owned Pokémon.
        assertRefused(other, spawn("magcargo", owner, 0, new BlockPos(0, 64, 10)));
        // Charmander is wild but not a listed burner species, so it is refused.
        assertRefused(other, spawn("charmander", null, 0, new BlockPos(0, 64, 15)));
        // An owner who is not online still owns the Pokémon, so it stays in their party.
        ServerPlayer offline = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Red"));
        assertRefused(other, spawn("magcargo", offline, 0, new BlockPos(0, 64, 30)));
        // The refused Pokémon is still in the offline owner's party slot 0.
        assertNotNull(party(offline).get(0));

        Config.BALANCE.allowWildPokemonCapture.set(false);
        Config.BALANCE.allowOwnedPokemonCapture.set(false);
        try {
            // With wild capture off, a wild Slugma is refused for any player.
            assertRefused(other, spawn("slugma", null, 0, new BlockPos(0, 64, 20)));
            // With owned capture off, an owner cannot even capture their own Pokémon.
            assertRefused(owner, spawn("slugma", owner, 1, new BlockPos(0, 64, 25)));
        } finally {
            Config.BALANCE.allowWildPokemonCapture.set(true);
            Config.BALANCE.allowOwnedPokemonCapture.set(true);
        }
        // After the refusal the owner's slot 1 still holds its Slugma.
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
        // The full save puts the ROOT compound at the top level of the block entity tag.
        CompoundTag saved = burner.saveWithFullMetadata(level.registryAccess());
        assertTrue(saved.contains(ROOT));
        // loadStatic rebuilds the block entity the way a chunk load would, and the occupant must
        // come back equal.
        BlockEntity loaded = BlockEntity.loadStatic(pos, state, saved, level.registryAccess());
        assertEquals(occupant, occupant(loaded));

        // A client copy gets the occupant from the burner's sync data alone.
        loaded.getPersistentData().remove(ROOT);
        loaded.handleUpdateTag(burner.getUpdateTag(level.registryAccess()), level.registryAccess());
        assertEquals(occupant, occupant(loaded));

        // Pick-block gives an item whose custom data carries the occupant.
        ItemStack picked = state.getBlock().getCloneItemStack(state, null, level, pos, player);
        assertEquals(occupant, occupant(picked, false));

        // Clicking a replaceable block (here water) places the burner in its own space, and the
        // occupant goes there too.
        BlockPos replaced = new BlockPos(25, 64, 0);
        capture(player, spawn("slugma", null, 0, replaced));
        // Water is set after the capture, so the filled burner is still in hand when the water is
        // clicked.
        level.setBlockAndUpdate(replaced, Blocks.WATER.defaultBlockState());
        use(player, replaced, MAIN);
        assertEquals("Slugma", occupant(level.getBlockEntity(replaced)).getString("SpeciesName"));
        // A plain burner placed above it later gets no copy of that occupant.
        BlockPos ceiling = replaced.above().above();
        // Stone two blocks up lets a click on its bottom face place the plain burner directly on
        // top of the occupied one.
        level.setBlockAndUpdate(ceiling, Blocks.STONE.defaultBlockState());
        player.setItemInHand(MAIN, AllItems.BLAZE_BURNER.asStack());
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), MAIN,
                new BlockHitResult(Vec3.atCenterOf(ceiling), Direction.DOWN, ceiling, false));
        // An empty tag means the new burner copied nothing from its neighbour.
        assertTrue(occupant(level.getBlockEntity(replaced.above())).isEmpty());
    }

    private static void assertRefused(ServerPlayer player, PokemonEntity target) {
        // Anything other than SUCCESS counts as a refusal.
        assertNotEquals(InteractionResult.SUCCESS, capture(player, target));
        // The target must still be alive and in the world.
        assertTrue(target.isAlive());
        // The hand still holds an empty burner, which shows it was neither used up nor filled.
        assertTrue(AllItems.EMPTY_BLAZE_BURNER.isIn(player.getMainHandItem()));
    }
}
