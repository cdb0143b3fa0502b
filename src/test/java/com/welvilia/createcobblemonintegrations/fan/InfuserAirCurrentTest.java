/*
 * Checks on a running server world that the air above an infuser with an occupant and an amethyst
 * filter reports a fan processing type picked from the occupant's types. It also checks that an
 * Ice occupant's current freezes dropped items and players. Each setup goes at a fresh spot keyed
 * by the static lane counter, so tests that share one server never overlap. Setups call iceStream,
 * then dropInStream, then tick, which advances the server and the hand-built current together.
 */
package com.welvilia.createcobblemonintegrations.fan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvilia.createcobblemonintegrations.compat.create.fan.FreezingFanProcessingType;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.content.kinetics.fan.AirCurrent;
import com.simibubi.create.content.kinetics.fan.processing.AllFanProcessingTypes;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/** Air currents above an infuser with an amethyst filter take the occupant's type and freeze items. */
class InfuserAirCurrentTest {
    @TempDir
    static Path gameDir;
    static MinecraftServer server;
    static ServerLevel level;
    /**
     * Bumped on every placement: for example, lane 3 puts an ice stream at z 60 and a lone infuser
     * at x 112.
     */
    static int lane;

    @BeforeAll
    static void startWorld() throws Exception {
        server = FreezingWorld.start(gameDir);
        level = server.overworld();
    }

    @Test
    void fireOccupantWithAmethystFilterMakesBlasting() {
        assertSame(FanProcessingType.parse("create:blasting"), typeAboveInfuser("Fire", null, Items.AMETHYST_SHARD));
    }

    @Test
    void eachOccupantTypeGivesItsProcessingAndOthersFallToCreate() {
        assertSame(FanProcessingType.parse("create:haunting"), typeAboveInfuser("ghost", null, Items.AMETHYST_SHARD));
        // Type names match regardless of case, as "ghost" and "WATER" show.
        assertSame(FanProcessingType.parse("create:splashing"), typeAboveInfuser("WATER", null, Items.AMETHYST_SHARD));
        assertInstanceOf(FreezingFanProcessingType.class, typeAboveInfuser("Ice", null, Items.AMETHYST_SHARD));
        // Normal gives no processing, so the Water secondary decides; with Fire first, the next
        // case shows the primary wins.
        assertSame(FanProcessingType.parse("create:splashing"), typeAboveInfuser("Normal", "Water", Items.AMETHYST_SHARD));
        assertSame(FanProcessingType.parse("create:blasting"), typeAboveInfuser("Fire", "Water", Items.AMETHYST_SHARD));
        assertSame(AllFanProcessingTypes.NONE, typeAboveInfuser("Normal", "Fighting", Items.AMETHYST_SHARD));
        // Without the amethyst filter (no filter, or an anvil), or without an occupant, there is
        // no processing.
        assertSame(AllFanProcessingTypes.NONE, typeAboveInfuser("Fire", null, null));
        assertSame(AllFanProcessingTypes.NONE, typeAboveInfuser("Fire", null, Items.ANVIL));
        assertSame(AllFanProcessingTypes.NONE, typeAboveInfuser(null, null, Items.AMETHYST_SHARD));
    }

    @Test
    void itemInIceInfuserStreamFreezesByDatapackRecipe() {
        AirCurrent current = iceStream();
        ItemEntity water = dropInStream(Items.WATER_BUCKET, 1, 1);
        ItemEntity stone = dropInStream(Items.STONE, 1, 2);

        // One bucket needs 150 ticks, and the change lands on tick 151.
        tick(current, 150);
        assertTrue(water.getItem().is(Items.WATER_BUCKET));
        tick(current, 1);

        assertTrue(water.getItem().is(Items.ICE));
        // The emptied bucket is dropped as a separate entity at the frozen item's position.
        List<ItemEntity> buckets = level.getEntitiesOfClass(ItemEntity.class, new AABB(water.blockPosition()),
                entity -> entity.getItem().is(Items.BUCKET));
        assertEquals(1, buckets.size());
        assertEquals(water.position(), buckets.get(0).position());
        assertTrue(stone.getItem().is(Items.STONE));
        // An item with no freezing recipe gets no progress data under the mod's key.
        assertFalse(stone.getPersistentData().contains("CreateCobblemonIntegrations"));
    }

    @Test
    void freezingTimeGrowsPerSixteenItemsAndEmptyResultsRemoveTheItem() {
        AirCurrent current = iceStream();
        ItemEntity sixteen = dropInStream(Items.WATER_BUCKET, 16, 1);
        ItemEntity seventeen = dropInStream(Items.WATER_BUCKET, 17, 2);
        ItemEntity snowballs = dropInStream(Items.SNOWBALL, 64, 3);

        // Time is 150 ticks per started group of 16: 16 buckets take one group (done by tick 151),
        // 17 take two (done by tick 301), and 64 snowballs take four, so they remain at tick 600
        // and are gone at 601.
        tick(current, 151);
        assertTrue(sixteen.getItem().is(Items.ICE));
        assertTrue(seventeen.getItem().is(Items.WATER_BUCKET));
        tick(current, 150);
        assertTrue(seventeen.getItem().is(Items.ICE));
        tick(current, 299);
        assertFalse(snowballs.isRemoved());
        tick(current, 1);
        assertTrue(snowballs.isRemoved());
    }

    @Test
    void entitiesInIceStreamFreezeAndSlowDown() {
        AirCurrent current = iceStream();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Frosty"));
        server.getPlayerList().placeNewPlayer(player);
        player.moveTo(1.5, 65, streamCell(1).getZ() + 0.5, 0, 0);

        tick(current, 1);
        assertEquals(5, player.getTicksFrozen());
        assertTrue(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        tick(current, 200);
        // After 201 ticks the frozen count sits at the freeze threshold instead of growing past
        // it.
        assertEquals(player.getTicksRequiredToFreeze(), player.getTicksFrozen());
    }

    private static FanProcessingType typeAboveInfuser(String primaryType, String secondaryType, Item filter) {
        BlockPos infuser = new BlockPos(100 + 4 * lane++, 64, 100);
        FreezingWorld.placeInfuser(level, infuser, primaryType, secondaryType, filter);
        // The type is read from the air cell above the infuser, not from the infuser block.
        return FanProcessingType.getAt(level, infuser.above());
    }

    /** A fan blowing east over an Ice occupant's infuser, with stone to rest items on downstream. */
    private static AirCurrent iceStream() {
        BlockPos infuser = new BlockPos(0, 64, 20 * lane++);
        FreezingWorld.placeInfuser(level, infuser, "Ice", null, Items.AMETHYST_SHARD);
        for (int distance = 1; distance <= 4; distance++) {
            // Stone gives dropped items a floor at y 64, so they rest in the current at y 65.
            level.setBlockAndUpdate(infuser.relative(Direction.EAST, distance), Blocks.STONE.defaultBlockState());
        }
        // The current starts two blocks west of the cell above the infuser and runs east for 7
        // blocks, over the infuser and on across the stone.
        return new AirCurrent(level, infuser.above().relative(Direction.WEST, 2), Direction.EAST, 7);
    }

    private static BlockPos streamCell(int distance) {
        // Uses lane - 1, the lane of the latest iceStream, so no other placement may come between
        // that call and this one.
        return new BlockPos(distance, 65, 20 * (lane - 1));
    }

    private static ItemEntity dropInStream(Item item, int count, int distance) {
        BlockPos cell = streamCell(distance);
        // Centred in the cell with zero velocity, so the item stays in that cell.
        ItemEntity entity = new ItemEntity(level, cell.getX() + 0.5, cell.getY(), cell.getZ() + 0.5, new ItemStack(item, count), 0, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    private static void tick(AirCurrent current, int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            // One server tick and then one current tick, so every tick count in the tests counts
            // both.
            server.tickServer();
            current.tick();
        }
    }
}
