/*
 * Starts one server with a datapack that adds a deploying recipe, and adds a player who places
 * every block by using items. The tests share that world and never clear it, so each builds its
 * infuser at its own x position. An infuser is placed from an item carrying the occupant data and
 * given an anvil filter when one is asked for. Depots and belts next to it receive items the same
 * way. The tests then tick the server and check depot contents, dropped items, belt state,
 * fatigue, friendship and the ticks between works.
 */
package com.welvilia.createcobblemonintegrations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.registry.CCIItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import standin.launch.StandInGame;

/** Occupied infusers strike and deploy onto the depots and belts beside them, and tire. */
class InfuserJobsTest {
    @TempDir
    static Path gameDir;
    static MinecraftServer server;
    static ServerLevel level;
    static ServerPlayer player;

    @BeforeAll
    static void startServer() throws IOException {
        // The pack lies in the world's datapacks folder, so it loads when the world starts; its
        // recipe deploys an iron ingot onto stone to give an iron block.
        Path pack = gameDir.resolve("world/datapacks/plating");
        Files.createDirectories(pack.resolve("data/plating/recipe"));
        Files.writeString(pack.resolve("pack.mcmeta"), "{\"pack\": {\"pack_format\": 48, \"description\": \"plating\"}}");
        Files.writeString(pack.resolve("data/plating/recipe/iron_plated_stone.json"), """
                {"type": "create:deploying",
                 "ingredients": [{"item": "minecraft:stone"}, {"item": "minecraft:iron_ingot"}],
                 "results": [{"id": "minecraft:iron_block", "count": 1}]}""");
        server = StandInGame.boot(gameDir).startServer(gameDir.resolve("world"));
        level = server.overworld();
        // Joins a player so that items can be placed and used on blocks as a player would.
        player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Ash"));
        server.getPlayerList().placeNewPlayer(player);
    }

    @Test
    void fightingOccupantPressesADepotStackOneItemPerStrike() {
        // The depot north of a Machop infuser holds two blanks. After 10 ticks one blank has been
        // pressed: one is left on the depot and exactly one Pokéball bottom is dropped above it.
        // Sixty more ticks press the second blank, which stays on the depot.
        BlockPos depot = depot(placeInfuser("machop", 0, 0, Items.ANVIL).north(), blanks(2));
        tick(10);
        assertEquals(1, heldOn(depot).getCount());
        List<ItemStack> dropped = level.getEntitiesOfClass(ItemEntity.class, new AABB(depot.above()).inflate(1.0))
                .stream().map(ItemEntity::getItem).toList();
        assertEquals(1, dropped.size());
        assertTrue(dropped.get(0).is(CCIItems.POKEBALL_BOTTOM.get()));
        tick(60);
        assertTrue(heldOn(depot).is(CCIItems.POKEBALL_BOTTOM.get()));
    }

    @Test
    void aBeltItemIsHeldBesideTheInfuserPressedAndLetGo() {
        BlockPos middle = placeInfuser("machop", 6, 0, Items.ANVIL).south();
        // Lays three east-facing belts south of the infuser, from middle.west() to middle.east();
        // the west end is read below as the belt controller.
        for (int offset = -1; offset <= 1; offset++) {
            level.setBlockAndUpdate(middle.relative(Direction.EAST, offset), AllBlocks.BELT.getDefaultState().setValue(BeltBlock.FACING, Direction.EAST));
        }
        tick(1);
        BeltBlockEntity controller = (BeltBlockEntity) level.getBlockEntity(middle.west());
        // Sets the speed on the controller so the whole belt moves.
        controller.setSpeed(48);
        controller.getInventory().addItem(new TransportedItemStack(blanks(1)));
        tick(17);
        TransportedItemStack held = controller.getInventory().getTransportedItems().get(0);
        float heldAt = held.beltPosition;
        // The item is locked at a belt position between 1.3 and 1.7, which is the middle segment
        // beside the infuser.
        assertTrue(held.locked && heldAt > 1.3F && heldAt < 1.7F, "held at " + heldAt);
        tick(10);
        TransportedItemStack pressed = controller.getInventory().getTransportedItems().get(0);
        assertTrue(pressed.stack.is(CCIItems.POKEBALL_BOTTOM.get()));
        assertFalse(pressed.locked);
        // Once pressed, the item is unlocked and has moved further along the belt.
        assertTrue(pressed.beltPosition > heldAt);
    }

    @Test
    void normalOccupantDeploysADatapackRecipeOntoADepotItemWithOneBufferItem() {
        // An Eevee infuser gets three iron ingots as its deployer buffer. The stone on the depot
        // east of it becomes an iron block by the datapack recipe, and one ingot is used, leaving
        // 2.
        BlockPos infuser = placeInfuser("eevee", 12, 0, Items.ANVIL);
        use(infuser, new ItemStack(Items.IRON_INGOT, 3));
        BlockPos depot = depot(infuser.east(), new ItemStack(Items.STONE));
        tick(10);
        assertTrue(heldOn(depot).is(Items.IRON_BLOCK));
        assertEquals(2, infuserAt(infuser).getDeployerBuffer().getCount());
    }

    @Test
    void noJobRunsWithJobsOffWithoutTheFilterOrForAnotherType() {
        // Three infusers: a Machop with the anvil filter, a Machop with no filter and a Charmander
        // with the anvil filter.
        BlockPos pressing = depot(placeInfuser("machop", 18, 0, Items.ANVIL).north(), blanks(1));
        BlockPos unfiltered = depot(placeInfuser("machop", 22, 0, null).north(), blanks(1));
        BlockPos fire = depot(placeInfuser("charmander", 26, 0, Items.ANVIL).north(), blanks(1));
        Config.SYSTEMS.enableInfuserJobs.set(false);
        tick(20);
        boolean keptWhileOff = heldOn(pressing).is(CCIItems.BASIC_BOTTOM_BLANK.get());
        // Jobs are turned back on before the assertion, so a failure cannot leave them off for
        // later tests.
        Config.SYSTEMS.enableInfuserJobs.set(true);
        assertTrue(keptWhileOff);
        tick(20);
        // Only the filtered fighting occupant presses; the unfiltered one and the Charmander leave
        // their blanks as they were.
        assertTrue(heldOn(pressing).is(CCIItems.POKEBALL_BOTTOM.get()));
        assertTrue(heldOn(unfiltered).is(CCIItems.BASIC_BOTTOM_BLANK.get()));
        assertTrue(heldOn(fire).is(CCIItems.BASIC_BOTTOM_BLANK.get()));
    }

    @Test
    void workAddsFatigueEveryFourthWork() {
        BlockPos infuser = placeInfuser("machop", 30, 0, Items.ANVIL);
        BlockPos depot = depot(infuser.north(), blanks(8));
        // Three works leave fatigue at 0 and the fourth raises it to 1. The gap between the second
        // and third works is 54 ticks.
        List<Long> works = works(depot, 3);
        assertEquals(0, work(infuser).getInt("Fatigue"));
        works(depot, 1);
        assertEquals(1, work(infuser).getInt("Fatigue"));
        assertEquals(54L, works.get(2) - works.get(1));
    }

    @Test
    void anExhaustedOccupantWorksOnlyInItsWindowsAndLosesFriendshipEveryFourthWork() {
        // Starts at fatigue 100, the default maximum. The first gap is longer than a rested
        // occupant's 54 ticks and later gaps are 70 ticks. Friendship is still 50 after three
        // works and drops to 49 on the fourth, while fatigue stays at 100.
        BlockPos infuser = placeInfuser("machop", 34, 100, Items.ANVIL);
        BlockPos depot = depot(infuser.north(), blanks(8));
        List<Long> works = works(depot, 3);
        assertEquals(50, friendship(infuser));
        // Appends the fourth work time, so the list holds four times for the gap checks.
        works.addAll(works(depot, 1));
        assertEquals(49, friendship(infuser));
        assertEquals(100, work(infuser).getInt("Fatigue"));
        assertTrue(works.get(1) - works.get(0) > 54L);
        assertEquals(List.of(70L, 70L), List.of(works.get(2) - works.get(1), works.get(3) - works.get(2)));
    }

    /** An infuser item holding the Pokémon (as a depot capture writes it), placed by the player on stone at (x, 1, 0). */
    private static BlockPos placeInfuser(String species, int x, int fatigue, Item filter) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(PokemonSpecies.INSTANCE.getByName(species));
        CompoundTag occupant = new CompoundTag();
        occupant.putString("SpeciesName", pokemon.getSpecies().getName());
        occupant.put("PokemonData", pokemon.saveToNBT(level.registryAccess(), new CompoundTag()));
        occupant.putString("PrimaryType", pokemon.getPrimaryType().getName());
        occupant.putUUID("PokemonUuid", pokemon.getUuid());
        occupant.putBoolean("WasWild", true);
        if (fatigue > 0) {
            CompoundTag work = new CompoundTag();
            work.putInt("Fatigue", fatigue);
            occupant.put("Work", work);
        }
        CompoundTag cci = new CompoundTag();
        cci.put("InfuserOccupant", occupant);
        CompoundTag root = new CompoundTag();
        root.put("CreateCobblemonIntegrations", cci);
        ItemStack item = new ItemStack(CCIItems.INFUSER.get());
        // Stores the occupant in the item's custom data under the same keys a depot capture
        // writes.
        CustomData.set(DataComponents.CUSTOM_DATA, item, root);

        BlockPos ground = new BlockPos(x, 0, 0);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        // Using the item on the stone's top face places the infuser one block above, at (x, 1, 0).
        use(ground, item);
        if (filter != null) {
            infuserAt(ground.above()).getBehaviour(FilteringBehaviour.TYPE).setFilter(new ItemStack(filter));
        }
        return ground.above();
    }

    private static BlockPos depot(BlockPos pos, ItemStack stack) {
        level.setBlockAndUpdate(pos, AllBlocks.DEPOT.getDefaultState());
        use(pos, stack);
        return pos;
    }

    private static void use(BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // Aims at the centre of the block's top face, half a block above its centre, and clicks
        // the UP face.
        player.gameMode.useItemOn(player, level, held, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false));
    }

    /** Ticks until the depot's stack shrank the given number of times; returns the game time of each. */
    private static List<Long> works(BlockPos depot, int count) {
        List<Long> times = new ArrayList<>();
        int held = heldOn(depot).getCount();
        // The 500-tick cap makes a stalled job fail the count assertion instead of looping
        // forever.
        for (int ticks = 0; times.size() < count && ticks < 500; ticks++) {
            server.tickServer();
            // Counts one work each time the held count drops, then compares later drops against
            // the new count.
            if (heldOn(depot).getCount() < held) {
                held = heldOn(depot).getCount();
                times.add(level.getGameTime());
            }
        }
        assertEquals(count, times.size());
        return times;
    }

    private static void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            server.tickServer();
        }
    }

    private static ItemStack blanks(int count) {
        return new ItemStack(CCIItems.BASIC_BOTTOM_BLANK.get(), count);
    }

    private static ItemStack heldOn(BlockPos depot) {
        return ((DepotBlockEntity) level.getBlockEntity(depot)).getHeldItem();
    }

    private static InfuserBlockEntity infuserAt(BlockPos pos) {
        return (InfuserBlockEntity) level.getBlockEntity(pos);
    }

    private static CompoundTag work(BlockPos infuser) {
        // If the occupant has no Work compound, an empty one comes back and getInt reads 0; a
        // fresh occupant at 770 relies on this.
        return infuserAt(infuser).getOccupantTag().getCompound("Work");
    }

    private static int friendship(BlockPos infuser) {
        // Friendship is read from the serialized Pokémon data kept in the occupant tag.
        return infuserAt(infuser).getOccupantTag().getCompound("PokemonData").getInt("Friendship");
    }
}
