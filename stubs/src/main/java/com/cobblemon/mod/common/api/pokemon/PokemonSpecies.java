// Stand-in for Cobblemon's species registry, holding the few species the host's scenarios use (real data).
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Cobblemon loads species from its data files; this stand-in carries a small excerpt of that data
 * (name, types, base HP), in national dex order. All of them have base friendship 50 in
 * current data.
 */
public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private final Map<ResourceLocation, Species> speciesById = new LinkedHashMap<>();

    private PokemonSpecies() {
        register("Bulbasaur", "grass", "poison", 45);
        register("Charmander", "fire", null, 39);
        register("Squirtle", "water", null, 44);
        register("Pikachu", "electric", null, 35);
        register("Machop", "fighting", null, 70);
        register("Gastly", "ghost", "poison", 30);
        register("Eevee", "normal", null, 55);
        register("Slugma", "fire", null, 40);
        register("Magcargo", "fire", "rock", 60);
        register("Snorunt", "ice", null, 50);
        register("Litwick", "ghost", "fire", 50);
    }

    private void register(String name, String primaryType, @Nullable String secondaryType, int baseHp) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", name.toLowerCase(Locale.ROOT));
        ElementalType secondary = secondaryType == null ? null : ElementalTypes.INSTANCE.get(secondaryType);
        speciesById.put(id, new Species(name, id, ElementalTypes.INSTANCE.get(primaryType), secondary, baseHp, 50));
    }

    /** By name or path, case-insensitive, e.g. "charmander" or "Charmander". */
    @Nullable
    public Species getByName(String name) {
        return speciesById.get(ResourceLocation.fromNamespaceAndPath("cobblemon", name.toLowerCase(Locale.ROOT)));
    }

    @Nullable
    public Species getByIdentifier(ResourceLocation identifier) {
        return speciesById.get(identifier);
    }

    public Collection<Species> getSpecies() {
        return Collections.unmodifiableCollection(speciesById.values());
    }
}
