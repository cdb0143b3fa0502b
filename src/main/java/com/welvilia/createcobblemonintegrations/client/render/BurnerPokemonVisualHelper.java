/*
 * Builds a standalone client-side PokemonEntity from an occupant's stored NBT, then resets its
 * motion and rotations so a caller's pose stack fully controls how it is oriented.
 */
package com.welvilia.createcobblemonintegrations.client.render;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerOccupantData;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BurnerPokemonVisualHelper {

    @Nullable
    public static PokemonEntity createVisualPokemon(ClientLevel level, BurnerOccupantData occupant) {
        // Null inputs, missing data or an empty tag all yield null, which callers treat as nothing
        // to draw.
        if (level == null || occupant == null || !occupant.hasPokemonData()) {
            return null;
        }

        CompoundTag pokemonData = occupant.getPokemonData();
        if (pokemonData == null || pokemonData.isEmpty()) {
            return null;
        }

        // Any exception while loading the NBT or creating the entity also yields null instead of
        // breaking the render pass.
        try {
            Pokemon pokemon = new Pokemon();
            pokemon.loadFromNBT(level.registryAccess(), pokemonData);

            PokemonEntity entity = new PokemonEntity(
                    level,
                    pokemon,
                    CobblemonEntities.POKEMON
            );

            normalizeVisualPokemon(entity);

            return entity;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Zeroes velocity and the current and previous yaw, pitch, body and head rotations, so
     * interpolation has nothing to blend; a null entity is ignored.
     */
    public static void normalizeVisualPokemon(PokemonEntity entity) {
        if (entity == null) {
            return;
        }

        entity.setDeltaMovement(Vec3.ZERO);
        entity.setYRot(0.0F);
        entity.setXRot(0.0F);
        entity.yRotO = 0.0F;
        entity.xRotO = 0.0F;
        entity.yBodyRot = 0.0F;
        entity.yBodyRotO = 0.0F;
        entity.yHeadRot = 0.0F;
        entity.yHeadRotO = 0.0F;
    }
}
