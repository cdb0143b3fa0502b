// Stand-in for Cobblemon's Pokémon entity: a living entity carrying its Pokémon and a per-side delegate.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.client.entity.PokemonClientDelegate;
import com.cobblemon.mod.common.entity.PokemonSideDelegate;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PokemonEntity extends LivingEntity {
    private final Pokemon pokemon;
    /** Client levels get the animation state, server levels the server logic, as in Cobblemon. */
    private final PokemonSideDelegate delegate;

    public PokemonEntity(Level level, Pokemon pokemon, EntityType<? extends PokemonEntity> type) {
        super(type, level);
        this.pokemon = pokemon;
        this.delegate = level.isClientSide() ? new PokemonClientDelegate() : new PokemonServerDelegate();
        this.delegate.initialize(this);
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public PokemonSideDelegate getDelegate() {
        return delegate;
    }

    /** The species name (nicknames are not modelled). */
    @Override
    public Component getName() {
        return Component.literal(pokemon.getSpecies().getName());
    }

    @Override
    public void tick() {
        super.tick();
        delegate.tick(this);
    }
}
