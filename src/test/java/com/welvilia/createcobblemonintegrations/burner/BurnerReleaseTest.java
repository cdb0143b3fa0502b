/*
 * Checks where a burner's occupant goes when a player sneak-uses a wrench in the main hand on it.
 * An owner's Pokémon goes back to its party slot, or to the PC when the party is full. A release
 * by another player sends it to the owner's PC, and a wild occupant is spawned above the burner.
 * The release helper asserts every time that the block becomes air and that the player gains
 * exactly one empty burner. The last test shows that other wrench uses leave the occupied burner
 * in place.
 */
package com.welvilia.createcobblemonintegrations.burner;

import static com.welvilia.createcobblemonintegrations.burner.BurnerWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.simibubi.create.*;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

/** Sneaking with a wrench in the main hand gives the occupant back and an empty burner. */
class BurnerReleaseTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void startServer() {
        start(dir);
    }

    @Test
    void ownerGetsPokemonBackInItsPartySlotOrPcWhenPartyIsFull() {
        ServerPlayer owner = player("Misty");
        BlockPos pos = new BlockPos(0, 64, 0);
        // The Magcargo starts in party slot 3, so the release must return it to slot 3.
        UUID first = placeOwned(owner, 3, pos);
        release(owner, pos);
        assertEquals(first, party(owner).get(3).getUuid());

        // The same position is reused, since the first release left it as air.
        UUID second = placeOwned(owner, 3, pos);
        // Six new Pokémon fill every party slot, slot 3 included, so the released one has nowhere
        // to go in the party.
        for (int slot = 0; slot < 6; slot++) {
            party(owner).set(slot, new Pokemon());
        }
        release(owner, pos);
        assertNotNull(inPc(owner, second));
    }

    @Test
    void anotherPlayersReleaseSendsPokemonToOwnersPc() {
        ServerPlayer owner = player("Brock");
        BlockPos pos = new BlockPos(0, 64, 10);
        UUID magcargo = placeOwned(owner, 0, pos);
        // Even though the owner's slot 0 is free again after capture, a release by another player
        // puts the Pokémon in the owner's PC.
        release(player("Gary"), pos);
        assertNotNull(inPc(owner, magcargo));
    }

    @Test
    void wildOccupantIsSpawnedAboveTheBurner() {
        ServerPlayer player = player("Ash");
        BlockPos pos = new BlockPos(0, 64, 20);
        PokemonEntity slugma = spawn("slugma", null, 0, pos);
        placeOccupied(player, slugma, pos);
        release(player, pos);
        // The spawn check covers a box of about 1.5 blocks around the block above the burner.
        assertTrue(spawnedAt(pos.above(), slugma.getPokemon().getUuid()));
    }

    @Test
    void offHandWrenchOrStandingUseLeavesTheBurner() {
        ServerPlayer player = player("Dawn");
        BlockPos pos = new BlockPos(0, 64, 30);
        placeOccupied(player, spawn("slugma", null, 0, pos), pos);

        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.OFF_HAND, AllItems.WRENCH.asStack());
        // Sneaking, but with the wrench only in the off hand, neither a main-hand use nor an
        // off-hand use releases.
        use(player, pos, MAIN);
        use(player, pos, InteractionHand.OFF_HAND);
        player.setShiftKeyDown(false);
        player.setItemInHand(MAIN, AllItems.WRENCH.asStack());
        // A main-hand wrench used while standing does not release either.
        use(player, pos, MAIN);

        assertTrue(AllBlocks.BLAZE_BURNER.has(level.getBlockState(pos)));
        // The burner and its occupant are still in place after all three uses.
        assertFalse(occupant(level.getBlockEntity(pos)).isEmpty());
    }

    private static UUID placeOwned(ServerPlayer owner, int slot, BlockPos pos) {
        // The Magcargo joins the owner's party in the given slot before it is captured, so its
        // slot is recorded; the returned UUID finds it later in the party or the PC.
        PokemonEntity magcargo = spawn("magcargo", owner, slot, pos);
        placeOccupied(owner, magcargo, pos);
        return magcargo.getPokemon().getUuid();
    }

    /** Sneak-uses a wrench on the burner: it goes and an empty burner is handed out. */
    private static void release(ServerPlayer player, BlockPos pos) {
        player.setShiftKeyDown(true);
        player.setItemInHand(MAIN, AllItems.WRENCH.asStack());
        // Counting first keeps the +1 check correct when the player already holds empty burners
        // from an earlier release.
        int emptyBurners = player.getInventory().countItem(AllItems.EMPTY_BLAZE_BURNER.get());
        use(player, pos, MAIN);
        // Sneaking is turned off so that any later use in the same test is a standing use.
        player.setShiftKeyDown(false);
        assertTrue(level.getBlockState(pos).isAir());
        assertEquals(emptyBurners + 1, player.getInventory().countItem(AllItems.EMPTY_BLAZE_BURNER.get()));
    }
}
