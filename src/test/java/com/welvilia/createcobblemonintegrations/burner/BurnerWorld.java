/*
 * Shared fixture for the burner tests: one booted server and its overworld held in static fields,
 * plus helpers to create players and Pokémon, perform capture and block use, and read occupant
 * tags. Each test class must call start from @BeforeAll first, because the other helpers read
 * server and level. Occupants are always looked up under ROOT, then "BurnerOccupant", whether on a
 * block entity's persistent data or on an item component. A missing tag gives an empty compound
 * rather than null.
 */
package com.welvilia.createcobblemonintegrations.burner;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllItems;

import java.nio.file.Path;
import java.util.*;
import java.util.stream.StreamSupport;

import kotlin.Unit;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.*;
import standin.launch.StandInGame;

/** A started server with players and Pokémon, and the player actions the burner tests repeat. */
final class BurnerWorld {
    /**
     * The mod's root key, found both in block entity persistent data and at the top level of saved
     * block entity tags.
     */
    static final String ROOT = "CreateCobblemonIntegrations";
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    /**
     * Both fields stay null until start is called.
     */
    static MinecraftServer server;
    static ServerLevel level;

    static void start(Path dir) {
        // Boots the game in dir and starts a server whose world lives in dir/world.
        server = StandInGame.boot(dir).startServer(dir.resolve("world"));
        level = server.overworld();
    }

    static ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), name));
        // Adding the player to the player list makes them online; an offline owner is made by
        // skipping this call.
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Sends out a new Pokémon beside pos; with an owner it first joins that owner's party slot. */
    static PokemonEntity spawn(String species, ServerPlayer owner, int slot, BlockPos pos) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(PokemonSpecies.INSTANCE.getByName(species));
        if (owner != null) {
            // An owned Pokémon joins the party before it is sent out, so capture can record its
            // slot.
            party(owner).set(slot, pokemon);
        }
        // The entity is sent out three blocks east of pos; for (0,64,0) it stands at bottom centre
        // (3.5, 64, 0.5), off the burner's own block.
        return pokemon.sendOut(level, Vec3.atBottomCenterOf(pos.offset(3, 0, 0)), null, entity -> Unit.INSTANCE);
    }

    static PartyStore party(ServerPlayer player) {
        return Cobblemon.INSTANCE.getStorage().getParty(player);
    }

    static Pokemon inPc(ServerPlayer owner, UUID uuid) {
        // Goes through the owner's whole PC and returns null when no Pokémon has the UUID.
        return StreamSupport.stream(Cobblemon.INSTANCE.getStorage().getPC(owner).spliterator(), false)
                .filter(pokemon -> pokemon.getUuid().equals(uuid)).findFirst().orElse(null);
    }

    static InteractionResult capture(ServerPlayer player, Entity target) {
        // Any item already in the main hand is overwritten with a fresh empty burner.
        player.setItemInHand(MAIN, AllItems.EMPTY_BLAZE_BURNER.asStack());
        return player.interactOn(target, MAIN);
    }

    /** Right-clicks the top of the block at pos with the item in that hand, as the game does. */
    static InteractionResult use(ServerPlayer player, BlockPos pos, InteractionHand hand) {
        // The hit is on the UP face of pos, so an item placed against a solid block ends up at
        // pos.above().
        return player.gameMode.useItemOn(player, level, player.getItemInHand(hand), hand,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** Captures the target and places the filled burner at pos, on stone. */
    static BlockEntity placeOccupied(ServerPlayer player, Entity target, BlockPos pos) {
        capture(player, target);
        // The stone is set after the capture, giving the filled burner a solid block to be placed
        // on.
        level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        use(player, pos.below(), MAIN);
        // May be null if placement did not create a block entity at pos.
        return level.getBlockEntity(pos);
    }

    static CompoundTag occupant(BlockEntity blockEntity) {
        return blockEntity.getPersistentData().getCompound(ROOT).getCompound("BurnerOccupant");
    }

    static CompoundTag occupant(ItemStack stack, boolean blockEntityData) {
        // true reads the block entity data component and false reads the custom data component; a
        // missing component falls back to CustomData.EMPTY.
        CustomData data = stack.getOrDefault(blockEntityData ? DataComponents.BLOCK_ENTITY_DATA : DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return data.copyTag().getCompound(ROOT).getCompound("BurnerOccupant");
    }

    static <T extends Entity> List<T> near(Class<T> type, BlockPos pos) {
        // The box is one block grown by 1.5 on each side, 4 blocks wide; around (0,64,0) it spans
        // x -1.5 to 2.5, which leaves out x 3.5, where spawn sends a Pokémon out.
        return level.getEntitiesOfClass(type, new AABB(pos).inflate(1.5));
    }

    static boolean spawnedAt(BlockPos pos, UUID uuid) {
        // True only if a Pokémon with this exact UUID is inside the box around pos.
        return near(PokemonEntity.class, pos).stream().anyMatch(entity -> entity.getPokemon().getUuid().equals(uuid));
    }
}
