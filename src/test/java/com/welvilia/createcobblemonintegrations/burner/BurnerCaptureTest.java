package com.welvilia.createcobblemonintegrations.burner;

import static com.welvilia.createcobblemonintegrations.burner.BurnerWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.simibubi.create.AllItems;
import com.welvilia.createcobblemonintegrations.Config;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

/** Job 6: an empty blaze burner used on an allowed Pokémon gives a blaze burner holding it. */
class BurnerCaptureTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void startServer() {
        start(dir);
    }

    @Test
    void capturesWildSlugma() {
        ServerPlayer player = player("Ash");
        PokemonEntity slugma = spawn("slugma", null, 0, new BlockPos(2, 64, 0));

        assertEquals(InteractionResult.SUCCESS, capture(player, slugma));

        assertTrue(slugma.isRemoved());
        ItemStack held = player.getMainHandItem();
        assertTrue(AllItems.BLAZE_BURNER.isIn(held));
        CompoundTag occupant = occupant(held, false);
        assertEquals("Slugma", occupant.getString("SpeciesName"));
        assertTrue(occupant.getBoolean("WasWild"));
        assertEquals(slugma.getPokemon().getUuid(), occupant.getCompound("PokemonData").getUUID("UUID"));
        assertEquals(occupant, occupant(held, true));
    }

    @Test
    void capturesOwnPartyMagcargoAndEmptiesItsSlot() {
        ServerPlayer player = player("Misty");
        PokemonEntity magcargo = spawn("magcargo", player, 2, new BlockPos(4, 64, 0));

        assertEquals(InteractionResult.SUCCESS, capture(player, magcargo));

        assertNull(party(player).get(2));
        CompoundTag occupant = occupant(player.getMainHandItem(), false);
        assertFalse(occupant.getBoolean("WasWild"));
        assertEquals(player.getUUID(), occupant.getUUID("OwnerUuid"));
        assertEquals(2, occupant.getInt("PartySlot"));
        assertEquals("Misty", occupant.getString("OwnerName"));
    }

    @Test
    void refusesOthersPokemonUnlistedSpeciesAndDisabledOptions() {
        ServerPlayer owner = player("Brock");
        ServerPlayer other = player("Gary");
        assertRefused(other, spawn("magcargo", owner, 0, new BlockPos(6, 64, 0)));
        assertRefused(other, spawn("charmander", null, 0, new BlockPos(8, 64, 0)));

        Config.BALANCE.allowWildPokemonCapture.set(false);
        Config.BALANCE.allowOwnedPokemonCapture.set(false);
        try {
            assertRefused(other, spawn("slugma", null, 0, new BlockPos(10, 64, 0)));
            assertRefused(owner, spawn("slugma", owner, 1, new BlockPos(12, 64, 0)));
        } finally {
            Config.BALANCE.allowWildPokemonCapture.set(true);
            Config.BALANCE.allowOwnedPokemonCapture.set(true);
        }
        assertNotNull(party(owner).get(1));
    }

    private static void assertRefused(ServerPlayer player, PokemonEntity target) {
        assertNotEquals(InteractionResult.SUCCESS, capture(player, target));
        assertTrue(target.isAlive());
        assertTrue(AllItems.EMPTY_BLAZE_BURNER.isIn(player.getMainHandItem()));
    }
}
