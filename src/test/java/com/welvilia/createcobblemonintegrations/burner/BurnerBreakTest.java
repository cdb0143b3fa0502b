/*
 * Checks what becomes of a burner's captured Pokémon when the burner block leaves the world: a
 * player breaking it, an explosion, and Create: Addition's straw and wrench swaps between burner
 * blocks. Each test builds an occupied burner through BurnerWorld's shared server and helpers and
 * copies its occupant tag. It then compares that tag with what ends up on the dropped item or on
 * the block entity at the same spot. Every test works at its own z position so that near() never
 * picks up another test's drops.
 */
package com.welvilia.createcobblemonintegrations.burner;

import static com.welvilia.createcobblemonintegrations.burner.BurnerWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.simibubi.create.*;
import com.simibubi.create.compat.createaddition.CreateAdditionContent;
import com.welvilia.createcobblemonintegrations.Config;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;

/** Breaking, explosions and Create: Addition's block swaps keep or release the occupant. */
class BurnerBreakTest {
    /**
     * A static field, so JUnit creates one directory for the whole class, and the server started
     * in startServer lives there.
     */
    @TempDir
    static Path dir;

    /**
     * The server starts once for the class and all tests share one world, which is why each test
     * uses different block positions.
     */
    @BeforeAll
    static void startServer() {
        start(dir);
    }

    @Test
    void brokenBurnerDropsFilledBurnerThatPlacesTheOccupantAgain() {
        ServerPlayer player = player("Ash");
        BlockPos pos = new BlockPos(0, 64, 0);
        // The tag is copied so the expected value stays fixed even if the block entity's own tag
        // changes or is cleared while the block is broken.
        CompoundTag occupant = occupant(placeOccupied(player, spawn("slugma", null, 0, pos), pos)).copy();

        // Breaking through the player's game mode runs the normal survival break path, drops
        // included.
        player.gameMode.destroyBlock(pos);

        List<ItemEntity> drops = near(ItemEntity.class, pos);
        // Exactly one drop: the filled burner, with no extra empty burner beside it.
        assertEquals(1, drops.size());
        ItemStack dropped = drops.get(0).getItem();
        assertTrue(AllItems.BLAZE_BURNER.isIn(dropped));
        // The occupant is stored twice on the dropped stack, in both the block entity data and the
        // custom data components, and both must match.
        assertEquals(occupant, occupant(dropped, true));
        assertEquals(occupant, occupant(dropped, false));
        player.setItemInHand(MAIN, dropped);
        // The stone that placeOccupied put under pos is still there, so clicking its top puts the
        // burner back at pos.
        use(player, pos.below(), MAIN);
        assertEquals(occupant, occupant(level.getBlockEntity(pos)));
    }

    @Test
    void explosionSpawnsWildOccupantOrPutsOwnedOneFaintedInPc() {
        BlockPos wildPos = new BlockPos(0, 64, 10);
        PokemonEntity slugma = spawn("slugma", null, 0, wildPos);
        placeOccupied(player("Dawn"), slugma, wildPos);
        explode(wildPos);
        // A wild occupant comes out as a live entity one block above the burner.
        assertTrue(spawnedAt(wildPos.above(), slugma.getPokemon().getUuid()));

        ServerPlayer owner = player("Misty");
        BlockPos ownedPos = new BlockPos(0, 64, 20);
        PokemonEntity magcargo = spawn("magcargo", owner, 0, ownedPos);
        placeOccupied(owner, magcargo, ownedPos);
        explode(ownedPos);
        // An owned occupant does not spawn; it lands in the owner's PC, fainted.
        assertTrue(inPc(owner, magcargo.getPokemon().getUuid()).isFainted());
        // Party slot 0 stays empty after capture, so the explosion sends the occupant to the PC
        // and not back to its old slot.
        assertNull(party(owner).get(0));

        // With release off the occupant cannot come out, so the burner drops holding it.
        BlockPos keptPos = new BlockPos(0, 64, 40);
        // The captor is Misty, but the Slugma itself is wild.
        CompoundTag occupant = occupant(placeOccupied(owner, spawn("slugma", null, 0, keptPos), keptPos)).copy();
        Config.SYSTEMS.enableBurnerPokemonRelease.set(false);
        // The flag is restored in finally so that later tests on the shared server see release
        // switched on, even if the explosion throws.
        try {
            // The explode helper is not used here because it asserts that an empty burner drops.
            level.explode(null, keptPos.getX() + 0.5, keptPos.getY() + 0.5, keptPos.getZ() + 0.5, 2.0F, Explosion.BlockInteraction.DESTROY);
        } finally {
            Config.SYSTEMS.enableBurnerPokemonRelease.set(true);
        }
        List<ItemEntity> drops = near(ItemEntity.class, keptPos);
        assertEquals(1, drops.size());
        // The single drop is a filled burner whose block entity data holds the same occupant.
        assertEquals(occupant, occupant(drops.get(0).getItem(), true));
    }

    @Test
    void strawAndSneakingWrenchKeepTheOccupant() {
        ServerPlayer player = player("Brock");
        BlockPos pos = new BlockPos(0, 64, 30);
        CompoundTag occupant = occupant(placeOccupied(player, spawn("magcargo", player, 0, pos), pos)).copy();

        player.setItemInHand(MAIN, CreateAdditionContent.STRAW.asStack());
        // Using straw on the burner swaps it for Create: Addition's liquid blaze burner, and the
        // block is checked after one server tick.
        use(player, pos, MAIN);
        server.tickServer();
        assertTrue(CreateAdditionContent.LIQUID_BLAZE_BURNER.has(level.getBlockState(pos)));
        // The occupant moves across to the swapped block's entity unchanged.
        assertEquals(occupant, occupant(level.getBlockEntity(pos)));

        player.setShiftKeyDown(true);
        player.setItemInHand(MAIN, AllItems.WRENCH.asStack());
        // On the liquid burner, a sneaking wrench use swaps back to a plain blaze burner, whereas
        // on a plain burner the same action releases the occupant.
        use(player, pos, MAIN);
        server.tickServer();
        assertTrue(AllBlocks.BLAZE_BURNER.has(level.getBlockState(pos)));
        assertEquals(occupant, occupant(level.getBlockEntity(pos)));
        // The first item entity found next to the burner is the returned straw.
        assertTrue(CreateAdditionContent.STRAW.isIn(near(ItemEntity.class, pos).get(0).getItem()));
    }

    /** Blows up the burner: the block goes and only an empty burner drops. */
    private static void explode(BlockPos pos) {
        level.explode(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 2.0F, Explosion.BlockInteraction.DESTROY);
        // The burner block must be gone, not just emptied.
        assertTrue(level.getBlockState(pos).isAir());
        List<ItemEntity> drops = near(ItemEntity.class, pos);
        assertEquals(1, drops.size());
        // The one drop is an empty burner, showing that the occupant left instead of riding along
        // on the item.
        assertTrue(AllItems.EMPTY_BLAZE_BURNER.isIn(drops.get(0).getItem()));
    }
}
