/*
 * Lets a crouching player holding a Create wrench in the main hand take a stored Pokémon back out
 * of a Create blaze burner, on the server only. tryRelease runs a chain of guards, reads the
 * occupant record kept in the burner block entity's persistent data, and then either restores an
 * owned Pokémon through CobblemonPokemonHelper or spawns an unowned one at the burner. It hands
 * off to removeBurnerAndReturnEmptyBurner only when the restore succeeds or the stored record
 * holds nothing usable. That method breaks the block and gives the player an empty burner item.
 */
package com.welvilia.createcobblemonintegrations.compat.create.burner;

import com.welvilia.createcobblemonintegrations.CreateCobblemonIntegrations;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.CobblemonPokemonHelper;
import com.simibubi.create.AllSoundEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BurnerReleaseHandler
{
    private static final ResourceLocation WRENCH_ID =
            ResourceLocation.fromNamespaceAndPath("create", "wrench");

    private static final ResourceLocation BLAZE_BURNER_ID =
            ResourceLocation.fromNamespaceAndPath("create", "blaze_burner");

    private static final ResourceLocation EMPTY_BURNER_ID =
            ResourceLocation.fromNamespaceAndPath("create", "empty_blaze_burner");

    /**
     * Together with OCCUPANT_KEY this forms the path persistent data → CreateCobblemonIntegrations
     * → BurnerOccupant, where the occupant record lives; FreezingFanProcessingType uses the same
     * root key string for item entity data.
     */
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String OCCUPANT_KEY = "BurnerOccupant";

    public static boolean tryRelease(

            Player player,

            Level level,

            BlockPos pos,

            InteractionHand hand
    )
    {
        // World changes happen only on the logical server; the pattern match below also binds the
        // ServerLevel that the CobblemonPokemonHelper calls need.
        if (level.isClientSide())
        {
            return false;
        }

        if (!(level instanceof ServerLevel serverLevel))
        {
            return false;
        }

        // Restricting to the main hand means at most one hand's interaction can pass this guard.
        if (hand != InteractionHand.MAIN_HAND)
        {
            return false;
        }

        if (!player.isCrouching())
        {
            return false;
        }

        ItemStack heldStack =
                player.getItemInHand(hand);

        ResourceLocation heldItemId =
                BuiltInRegistries.ITEM.getKey(
                        heldStack.getItem()
                );

        if (!WRENCH_ID.equals(heldItemId))
        {
            return false;
        }

        ResourceLocation blockId =
                BuiltInRegistries.BLOCK.getKey(
                        level.getBlockState(pos).getBlock()
                );

        if (!BLAZE_BURNER_ID.equals(blockId))
        {
            return false;
        }

        BlockEntity blockEntity =
                level.getBlockEntity(pos);

        if (blockEntity == null)
        {
            return false;
        }

        CompoundTag persistentData =
                blockEntity.getPersistentData();

        // A burner without the root or occupant entry is a plain burner, so the wrench interaction
        // is left to other handlers by returning false.
        if (!persistentData.contains(CCI_ROOT_KEY))
        {
            return false;
        }

        CompoundTag cciTag =
                persistentData.getCompound(CCI_ROOT_KEY);

        if (!cciTag.contains(OCCUPANT_KEY))
        {
            return false;
        }

        CompoundTag occupantTag =
                cciTag.getCompound(OCCUPANT_KEY);

        BurnerOccupantData occupantData =
                BurnerOccupantData.fromTag(occupantTag);

        // A record that fromTag cannot parse has no recoverable Pokémon, so the burner is still
        // removed and returned empty rather than staying stuck with unreadable data.
        if (occupantData == null)
        {
            return removeBurnerAndReturnEmptyBurner(
                    player,
                    level,
                    pos
            );
        }

        boolean restored;

        // For owned Pokémon, missing data, a null owner or an empty data tag all lead to plain
        // removal, because there is nothing valid to hand back.
        if (occupantData.isOwnedPokemon())
        {
            if (!occupantData.hasPokemonData())
            {
                return removeBurnerAndReturnEmptyBurner(
                        player,
                        level,
                        pos
                );
            }

            if (occupantData.getOwnerUuid() == null)
            {
                return removeBurnerAndReturnEmptyBurner(
                        player,
                        level,
                        pos
                );
            }

            CompoundTag pokemonData =
                    occupantData.getPokemonData();

            if (pokemonData == null || pokemonData.isEmpty())
            {
                return removeBurnerAndReturnEmptyBurner(
                        player,
                        level,
                        pos
                );
            }

            // When the owner releases, the Pokémon may go back to its stored party slot or fall
            // back to the PC; any other wrench holder can only send it to the owner's PC, so it
            // never lands in the releaser's party.
            boolean ownerIsReleasing =
                    occupantData.getOwnerUuid()
                            .equals(player.getUUID());

            if (ownerIsReleasing)
            {
                restored =
                        CobblemonPokemonHelper.restoreOwnedPokemonToPartyOrPc(
                                serverLevel,
                                occupantData.getOwnerUuid(),
                                occupantData.getPartySlot(),
                                occupantData.getPokemonUuid(),
                                pokemonData
                        );
            }
            else
            {
                restored =
                        CobblemonPokemonHelper.restoreOwnedPokemonToPc(
                                serverLevel,
                                occupantData.getOwnerUuid(),
                                occupantData.getPokemonUuid(),
                                pokemonData
                        );
            }
        }
        else
        {
            if (!occupantData.hasPokemonData())
            {
                return removeBurnerAndReturnEmptyBurner(
                        player,
                        level,
                        pos
                );
            }

            CompoundTag pokemonData =
                    occupantData.getPokemonData();

            if (pokemonData == null || pokemonData.isEmpty())
            {
                return removeBurnerAndReturnEmptyBurner(
                        player,
                        level,
                        pos
                );
            }

            // An unowned occupant is recreated as an entity at the burner's position instead of
            // being given to anyone.
            restored =
                    CobblemonPokemonHelper.spawnPokemonFromData(
                            serverLevel,
                            pos,
                            pokemonData
                    );
        }

        // On a failed restore the burner and its occupant data stay in place, so the Pokémon is
        // not lost and the release can be retried.
        if (!restored)
        {
            return false;
        }

        return removeBurnerAndReturnEmptyBurner(
                player,
                level,
                pos
        );
    }

    private static boolean removeBurnerAndReturnEmptyBurner(

            Player player,

            Level level,

            BlockPos pos
    )
    {
        BlockState state =
                level.getBlockState(pos);

        // Event 2001 is the vanilla block-break effect, with the block state id as data, so the
        // normal break particles and sound play before removal.
        level.levelEvent(
                2001,
                pos,
                Block.getId(state)
        );

        // If removal fails, the method returns false before any item is created, so no extra empty
        // burner is handed out.
        boolean removed =
                level.removeBlock(pos, false);

        if (!removed)
        {
            return false;
        }

        AllSoundEvents.WRENCH_REMOVE.playOnServer(
                level,
                pos,
                1.0f,
                1.0f
        );

        Item emptyBurnerItem =
                BuiltInRegistries.ITEM.get(EMPTY_BURNER_ID);

        // The item registry resolves an unknown id to air, so both checks cover the case where the
        // empty burner item is not registered.
        if (emptyBurnerItem == null || emptyBurnerItem == Items.AIR)
        {
            CreateCobblemonIntegrations.LOGGER.error(
                    "[CCI] Missing empty blaze burner item"
            );

            return false;
        }

        ItemStack emptyBurnerStack =
                new ItemStack(emptyBurnerItem);

        // When the inventory has no room, the item is dropped at the player instead.
        if (!player.getInventory().add(emptyBurnerStack))
        {
            player.drop(emptyBurnerStack, false);
        }

        return true;
    }
}
