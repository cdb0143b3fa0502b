/*
 * Turns an infuser occupant's NBT into a PokemonEntity used only for drawing, then zeroes its
 * motion and every rotation field so it starts in a fixed pose. Any missing input, or any
 * exception while loading or building the entity, yields null instead of an entity, and callers
 * treat that as nothing to draw.
 */
package com.welvilia.createcobblemonintegrations.client.render;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class InfuserPokemonVisualHelper {

    private static final String POKEMON_DATA_KEY = "PokemonData";

    @Nullable
    public static PokemonEntity createVisualPokemon(ClientLevel level, CompoundTag occupantTag) {

        if (level == null || occupantTag == null || occupantTag.isEmpty()) {
            return null;
        }

        if (!occupantTag.contains(POKEMON_DATA_KEY)) {
            return null;
        }

        // If the key holds something other than a compound, getCompound returns an empty tag,
        // which the next check rejects.
        CompoundTag pokemonData = occupantTag.getCompound(POKEMON_DATA_KEY);

        if (pokemonData.isEmpty()) {
            return null;
        }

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

        } catch (Exception e) {
            return null;
        }
    }

    public static void normalizeVisualPokemon(PokemonEntity entity) {

        if (entity == null) {
            return;
        }

        entity.setDeltaMovement(Vec3.ZERO);

        entity.setYRot(0.0F);
        entity.setXRot(0.0F);

        // The previous-frame values are zeroed as well, so interpolation between old and new
        // rotation cannot swing the model.
        entity.yRotO = 0.0F;
        entity.xRotO = 0.0F;

        entity.yBodyRot = 0.0F;
        entity.yBodyRotO = 0.0F;

        entity.yHeadRot = 0.0F;
        entity.yHeadRotO = 0.0F;
    }
}
