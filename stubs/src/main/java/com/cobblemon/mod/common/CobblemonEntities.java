// Stand-in for Cobblemon's entity types: the Pokémon entity type, registered as cobblemon:pokemon.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class CobblemonEntities {
    /** A type-made entity holds a fresh Pokémon, like Cobblemon's default constructor arguments. */
    public static final EntityType<PokemonEntity> POKEMON = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("cobblemon", "pokemon"),
            EntityType.Builder.<PokemonEntity>of((type, level) -> new PokemonEntity(level, new Pokemon(), type), MobCategory.CREATURE)
                    .sized(1.0F, 1.0F)
                    .build("pokemon"));

    private CobblemonEntities() {
    }
}
