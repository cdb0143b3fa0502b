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
 * (name, national dex number, types, base HP), in dex order. All of them have base friendship 50 in
 * current data.
 */
public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private final Map<ResourceLocation, Species> speciesById = new LinkedHashMap<>();

    private PokemonSpecies() {
        register("Bulbasaur", 1, "grass", "poison", 45);
        register("Charmander", 4, "fire", null, 39);
        register("Squirtle", 7, "water", null, 44);
        register("Pikachu", 25, "electric", null, 35);
        register("Machop", 66, "fighting", null, 70);
        register("Gastly", 92, "ghost", "poison", 30);
        register("Eevee", 133, "normal", null, 55);
        register("Slugma", 218, "fire", null, 40);
        register("Magcargo", 219, "fire", "rock", 60);
        register("Snorunt", 361, "ice", null, 50);
        register("Litwick", 607, "ghost", "fire", 50);
    }

    private void register(String name, int dexNumber, String primaryType, @Nullable String secondaryType, int baseHp) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", name.toLowerCase(Locale.ROOT));
        ElementalType secondary = secondaryType == null ? null : ElementalTypes.INSTANCE.get(secondaryType);
        speciesById.put(id, new Species(name, dexNumber, id, ElementalTypes.INSTANCE.get(primaryType), secondary, baseHp, 50));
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
