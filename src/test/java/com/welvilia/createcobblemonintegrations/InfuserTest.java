/*
 * Tests the infuser block end to end on one shared server world. A depot used on a Pokémon becomes
 * an infuser item that carries the occupant's data, and that item used on stone becomes a
 * two-block infuser. The tests then use, save and reload, break, explode and feed that infuser.
 * All tests share the static level and player set up once, so each test places its infuser at its
 * own x along z = 0, with the x values at least three blocks apart. The helpers drive interactions
 * through the player's game mode with a chosen held stack and sneak state, then read results back
 * from item custom data, block entities, entities and chat.
 */
package com.welvilia.createcobblemonintegrations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllItems;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.registry.CCIBlocks;
import com.welvilia.createcobblemonintegrations.registry.CCIItems;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;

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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import standin.launch.StandInGame;

/** The infuser captured with a depot, placed, used, released, broken and fed. */
class InfuserTest {
    /**
     * Because the field is static, JUnit creates one temporary directory for the whole class, and
     * the game and its world live under it.
     */
    @TempDir
    static Path gameDir;
    /**
     * The level and player are shared by every test, so world changes such as placed blocks or the
     * filled PC carry over between tests.
     */
    static ServerLevel level;
    static ServerPlayer player;

    @BeforeAll
    static void startServer() {
        // The server is booted once for the whole class and its world is kept under the temp
        // directory.
        MinecraftServer server = StandInGame.boot(gameDir).startServer(gameDir.resolve("world"));
        level = server.overworld();
        player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Ash"));
        server.getPlayerList().placeNewPlayer(player);
    }

    @Test
    void depotCapturesWildAndPartyPokemonWithTheirTypes() {
        // Two depots are put in hand. The first capture uses one, leaves one in hand, and puts the
        // infuser item into the inventory.
        PokemonEntity wild = spawn("gastly", false);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllItems.DEPOT.get(), 2));
        player.interactOn(wild, InteractionHand.MAIN_HAND);

        assertTrue(wild.isRemoved());
        assertEquals(1, player.getMainHandItem().getCount());
        ItemStack infuser = takeFromInventory(CCIItems.INFUSER.get());
        CompoundTag occupant = occupantOf(infuser);
        assertEquals("Gastly", occupant.getString("SpeciesName"));
        assertEquals("ghost", occupant.getString("PrimaryType"));
        assertEquals("poison", occupant.getString("SecondaryType"));
        assertTrue(occupant.getBoolean("WasWild"));

        // The owned Pokémon sits in party slot 0. Capturing it with the last depot turns the hand
        // stack itself into the infuser item.
        PokemonEntity owned = spawn("eevee", true);
        player.interactOn(owned, InteractionHand.MAIN_HAND);
        occupant = occupantOf(player.getMainHandItem());
        assertEquals("normal", occupant.getString("PrimaryType"));
        // A single-typed species stores no SecondaryType key at all.
        assertFalse(occupant.contains("SecondaryType"));
        assertEquals(player.getUUID(), occupant.getUUID("OwnerUuid"));
        assertEquals(0, occupant.getInt("PartySlot"));
        // Capturing takes the Pokémon out of its party slot.
        assertNull(Cobblemon.INSTANCE.getStorage().getParty(player).get(0));
    }

    @Test
    void placingRestoresTheOccupantAndKeepsTheInteractionBlockInStep() {
        // With x = 0, the infuser sits at (0, 1, 0) and its interaction block at (0, 2, 0).
        BlockPos pos = placeInfuser("eevee", 0, false);
        assertSame(CCIBlocks.INFUSER_INTERACTION.get(), level.getBlockState(pos.above()).getBlock());
        assertEquals("Eevee", infuserAt(pos).getOccupantTag().getString("SpeciesName"));
        // Pick-block on the placed infuser returns an item that carries the same occupant.
        ItemStack picked = level.getBlockState(pos).getBlock().getCloneItemStack(level.getBlockState(pos), hitOn(pos), level, pos, player);
        assertEquals("Eevee", occupantOf(picked).getString("SpeciesName"));

        // Removing the infuser without drops also clears the interaction block above it.
        level.removeBlock(pos, false);
        assertTrue(level.getBlockState(pos.above()).isAir());

        // With stone already above, the infuser is set directly. The stone is left in place
        // instead of being replaced by an interaction block.
        BlockPos covered = new BlockPos(3, 1, 0);
        level.setBlockAndUpdate(covered.above(), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(covered, CCIBlocks.INFUSER.get().defaultBlockState());
        assertSame(Blocks.STONE, level.getBlockState(covered.above()).getBlock());
    }

    @Test
    void emptyHandTogglesFollowAndSneakingShowsFatigue() {
        BlockPos pos = placeInfuser("pikachu", 6, false);
        // The player stands three blocks toward +x from the infuser's centre (9.5 against 6.5). In
        // Minecraft, yaw -90 faces +x, so the locked yaw points the infuser at the player.
        player.setPos(pos.getX() + 3.5, pos.getY(), pos.getZ() + 0.5);
        use(pos, ItemStack.EMPTY, false);
        InfuserBlockEntity infuser = infuserAt(pos);
        assertTrue(infuser.isFollowingPlayer());
        assertEquals(-90.0F, infuser.getLockedYaw(), 1.0E-4F);
        // An empty-hand use on the interaction block above toggles follow off again, so both
        // blocks reach the same toggle.
        use(pos.above(), ItemStack.EMPTY, false);
        assertFalse(infuser.isFollowingPlayer());

        // Sneaking with an empty hand reports fatigue instead of toggling follow.
        use(pos, ItemStack.EMPTY, true);
        assertEquals("Pokémon fatigue: 0/100", lastMessage());
        // The maximum is read from config when the message is built. It is reset to 100 before the
        // assertion, so a failing check cannot leave the lowered maximum for later tests.
        Config.BALANCE.maxPokemonFatigue.set(8);
        use(pos, ItemStack.EMPTY, true);
        Config.BALANCE.maxPokemonFatigue.set(100);
        assertEquals("Pokémon fatigue: 0/8", lastMessage());
    }

    @Test
    void deployerBufferIsSwappedOnTheInfuserAndFilledThroughTheInteractionBlock() {
        BlockPos pos = placeInfuser("eevee", 9, false);
        InfuserBlockEntity infuser = infuserAt(pos);
        // A use on the infuser with an item moves the whole stack into the deployer buffer and
        // leaves the hand empty.
        use(pos, new ItemStack(Items.IRON_INGOT, 5), false);
        assertTrue(player.getMainHandItem().isEmpty());
        // A second item swaps places with the first: the buffer takes the 3 gold and the 5 iron
        // come back to the hand.
        use(pos, new ItemStack(Items.GOLD_INGOT, 3), false);
        assertEquals(5, player.getMainHandItem().getCount());
        assertTrue(player.getMainHandItem().is(Items.IRON_INGOT));
        assertEquals(3, infuser.getDeployerBuffer().getCount());
        // While a buffer is present, an empty hand takes the buffer out to the inventory instead
        // of toggling follow, and announces it in chat.
        use(pos, ItemStack.EMPTY, false);
        assertEquals("Removed deployer buffer: " + new ItemStack(Items.GOLD_INGOT).getHoverName().getString(), lastMessage());
        assertEquals(3, takeFromInventory(Items.GOLD_INGOT).getCount());

        // Once a filter is set, the interaction block fills the buffer. All 50 iron go in, then 14
        // of the next 30 top it up to the 64 stack limit, leaving 16 in hand.
        infuser.getBehaviour(FilteringBehaviour.TYPE).setFilter(new ItemStack(Items.DISPENSER));
        use(pos.above(), new ItemStack(Items.IRON_INGOT, 50), false);
        use(pos.above(), new ItemStack(Items.IRON_INGOT, 30), false);
        assertEquals(16, player.getMainHandItem().getCount());
        assertEquals(64, infuser.getDeployerBuffer().getCount());

        // Saving and reloading the block entity keeps the job filter, the buffer and the occupant.
        BlockEntity loaded = BlockEntity.loadStatic(pos, infuser.getBlockState(),
                infuser.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        InfuserBlockEntity reloaded = (InfuserBlockEntity) loaded;
        assertTrue(reloaded.getJobFilter().is(Items.DISPENSER));
        assertEquals(64, reloaded.getDeployerBuffer().getCount());
        assertEquals("Eevee", reloaded.getOccupantTag().getString("SpeciesName"));

        // An empty hand on the interaction block hands the full 64 back.
        use(pos.above(), ItemStack.EMPTY, false);
        assertFalse(infuser.hasDeployerBuffer());
        assertEquals(64, takeFromInventory(Items.IRON_INGOT).getCount());
    }

    @Test
    void wrenchReleasesThePokemonToItsPartySlotAndHandsOutADepot() {
        // Here the Pokémon starts in party slot 0, which the capture records.
        BlockPos pos = placeInfuser("eevee", 12, true);
        // Sneaking with a wrench removes both blocks, puts the Pokémon back in its recorded party
        // slot and gives the player a depot.
        use(pos, new ItemStack(AllItems.WRENCH.get()), true);
        assertTrue(level.getBlockState(pos).isAir());
        assertTrue(level.getBlockState(pos.above()).isAir());
        assertEquals("Eevee", Cobblemon.INSTANCE.getStorage().getParty(player).get(0).getSpecies().getName());
        assertNotNull(takeFromInventory(AllItems.DEPOT.get()));
    }

    @Test
    void breakingDropsTheOccupiedInfuserAndItsBuffer() {
        BlockPos pos = placeInfuser("eevee", 15, false);
        // Seven gold go into the buffer before the break.
        use(pos, new ItemStack(Items.GOLD_INGOT, 7), false);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_INGOT));
        player.gameMode.destroyBlock(pos);

        List<ItemStack> drops = dropsAround(pos);
        // The infuser item is expected first and the buffer stack second, in the order the entity
        // lookup returns them.
        assertEquals(2, drops.size());
        assertEquals("Eevee", occupantOf(drops.get(0)).getString("SpeciesName"));
        assertEquals(7, drops.get(1).getCount());
    }

    @Test
    void explosionsReleaseTheOccupantAndDropADepot() {
        BlockPos pos = placeInfuser("machop", 18, false);
        // The first blast is centred on the infuser itself.
        level.explode(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 2.0F, Explosion.BlockInteraction.DESTROY);
        assertReleasedWithDepot(pos, "Machop");

        pos = placeInfuser("squirtle", 21, false);
        // The second blast is centred at y 3.5, one block above the interaction block, with less
        // power. The infuser must still end up released and removed.
        level.explode(null, pos.getX() + 0.5, pos.getY() + 2.5, pos.getZ() + 0.5, 1.5F, Explosion.BlockInteraction.DESTROY);
        assertReleasedWithDepot(pos, "Squirtle");

        // An owned occupant that its owner's full PC cannot take drops in the infuser instead.
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);
        // The loop adds blank Pokémon until add returns false, which leaves the PC full.
        while (pc.add(new Pokemon())) {
        }
        pos = placeInfuser("eevee", 33, true);
        level.explode(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 2.0F, Explosion.BlockInteraction.DESTROY);
        // Only one drop appears: the infuser item, still holding Eevee, instead of a depot.
        List<ItemStack> drops = dropsAround(pos);
        assertEquals(1, drops.size());
        assertEquals("Eevee", occupantOf(drops.get(0)).getString("SpeciesName"));
    }

    @Test
    void foodInTheInteractionBlockRecoversFatigueOneItemAtATime() {
        // The occupant starts with 4 fatigue from earlier work.
        BlockPos pos = placeInfuser("charmander", 24, false, 4);
        InfuserBlockEntity infuser = infuserAt(pos);
        // The stone is not food and must stay untouched, still 2.
        ItemEntity stone = drop(pos, new ItemStack(Items.STONE, 2));
        ItemEntity beef = drop(pos, new ItemStack(Items.COOKED_BEEF, 3));
        // One beef is eaten per tick. The first tick takes fatigue from 4 to 2 and the beef from 3
        // to 2, so here one beef recovers 2.
        level.tick();
        assertEquals(2, fatigue(infuser));
        assertEquals(2, beef.getItem().getCount());
        // The second tick brings fatigue to 0. The third finds nothing to recover and eats
        // nothing, so one beef remains.
        level.tick();
        level.tick();
        assertEquals(0, fatigue(infuser));
        assertEquals(1, beef.getItem().getCount());
        assertEquals(2, stone.getItem().getCount());

        // The recovered fatigue is also written into the stored Pokémon's persistent data, under
        // the same CreateCobblemonIntegrations/Work path that placeInfuser writes to.
        CompoundTag mirrored = infuser.getOccupantTag().getCompound("PokemonData").getCompound("PersistentData");
        assertEquals(0, mirrored.getCompound("CreateCobblemonIntegrations").getCompound("Work").getInt("Fatigue"));

        // Both cookies are gone after two ticks. With one item eaten per tick and a starting
        // fatigue of 2, one cookie must recover less than 2.
        ItemEntity cookie = drop(placeInfuser("charmander", 27, false, 2), new ItemStack(Items.COOKIE, 2));
        level.tick();
        level.tick();
        assertTrue(cookie.isRemoved());
    }

    /**
     * The Pokémon can replace whatever is in party slot 0 and is sent out at the player's
     * position. The Kotlin callback does nothing.
     */
    private static PokemonEntity spawn(String species, boolean inParty) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(PokemonSpecies.INSTANCE.getByName(species));
        if (inParty) {
            Cobblemon.INSTANCE.getStorage().getParty(player).set(0, pokemon);
        }
        return pokemon.sendOut(level, player.position(), null, entity -> Unit.INSTANCE);
    }

    private static BlockPos placeInfuser(String species, int x, boolean inParty) {
        return placeInfuser(species, x, inParty, 0);
    }

    /** Captures the Pokémon with a depot and places the infuser on stone at (x, 1, 0); fatigue comes from earlier work. */
    private static BlockPos placeInfuser(String species, int x, boolean inParty, int fatigue) {
        // Fatigue is written into the Pokémon's persistent data before capture, so it reaches the
        // infuser through the captured data.
        PokemonEntity entity = spawn(species, inParty);
        if (fatigue > 0) {
            CompoundTag work = new CompoundTag();
            work.putInt("Fatigue", fatigue);
            CompoundTag root = new CompoundTag();
            root.put("Work", work);
            entity.getPokemon().getPersistentData().put("CreateCobblemonIntegrations", root);
        }
        // The hand holds exactly one depot, so after the capture the hand stack is the infuser
        // item used below.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllItems.DEPOT.get()));
        player.interactOn(entity, InteractionHand.MAIN_HAND);
        // The stone sits at y 0. Using the infuser item on its top face places the infuser at y 1,
        // which is returned.
        BlockPos ground = new BlockPos(x, 0, 0);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        use(ground, player.getMainHandItem(), false);
        return ground.above();
    }

    private static void use(BlockPos pos, ItemStack held, boolean sneaking) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // Sneaking is cleared after the use so it does not leak into later calls.
        player.setShiftKeyDown(sneaking);
        player.gameMode.useItemOn(player, level, held, InteractionHand.MAIN_HAND, hitOn(pos));
        player.setShiftKeyDown(false);
    }

    private static BlockHitResult hitOn(BlockPos pos) {
        // The hit point is the centre of the top face (block centre plus half a block), facing UP.
        return new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false);
    }

    private static InfuserBlockEntity infuserAt(BlockPos pos) {
        return (InfuserBlockEntity) level.getBlockEntity(pos);
    }

    private static CompoundTag occupantOf(ItemStack stack) {
        // copyTag returns a copy, so edits to the result do not reach the stack. A stack with no
        // custom data fails here.
        return stack.get(DataComponents.CUSTOM_DATA).copyTag().getCompound("CreateCobblemonIntegrations").getCompound("InfuserOccupant");
    }

    private static int fatigue(InfuserBlockEntity infuser) {
        // This reads the occupant's top-level Work tag, not the copy under
        // PokemonData/PersistentData.
        return infuser.getOccupantTag().getCompound("Work").getInt("Fatigue");
    }

    private static ItemStack takeFromInventory(Item item) {
        // The first stack of the item is removed from the inventory and returned, or null if there
        // is none, so later searches start from a cleared slot.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            if (player.getInventory().getItem(slot).is(item)) {
                ItemStack found = player.getInventory().getItem(slot);
                player.getInventory().setItem(slot, ItemStack.EMPTY);
                return found;
            }
        }
        return null;
    }

    private static String lastMessage() {
        List<Player.DisplayedMessage> messages = player.getDisplayedMessages();
        // Returns the newest displayed message and fails if none has been shown.
        return messages.get(messages.size() - 1).message().getString();
    }

    private static ItemEntity drop(BlockPos infuserPos, ItemStack stack) {
        // The item spawns at y + 1.5 above the infuser base, which is the centre of the
        // interaction block.
        ItemEntity item = new ItemEntity(level, infuserPos.getX() + 0.5, infuserPos.getY() + 1.5, infuserPos.getZ() + 0.5, stack);
        level.addFreshEntity(item);
        return item;
    }

    private static List<ItemStack> dropsAround(BlockPos pos) {
        // The search box is the block's cell widened by one block on every side.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1.0)).stream().map(ItemEntity::getItem).toList();
    }

    private static void assertReleasedWithDepot(BlockPos pos, String species) {
        assertTrue(level.getBlockState(pos).isAir());
        List<ItemStack> drops = dropsAround(pos);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).is(AllItems.DEPOT.get()));
        List<PokemonEntity> released = level.getEntitiesOfClass(PokemonEntity.class, new AABB(pos).inflate(1.0));
        assertEquals(species, released.get(0).getPokemon().getSpecies().getName());
        // The released Pokémon are discarded so they do not linger in the shared world.
        released.forEach(Entity::discard);
    }
}
