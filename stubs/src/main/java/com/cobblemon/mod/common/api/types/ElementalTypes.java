// Stand-in for Cobblemon's type registry: the eighteen elemental types, looked up by name.
package com.cobblemon.mod.common.api.types;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class ElementalTypes {
    public static final ElementalTypes INSTANCE = new ElementalTypes();

    private final Map<String, ElementalType> types = new LinkedHashMap<>();

    private ElementalTypes() {
        for (String name : new String[] {"normal", "fire", "water", "grass", "electric", "ice", "fighting", "poison",
                "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy"}) {
            // Each type here holds only its name, while Cobblemon's types also carry display and
            // colour data.
            types.put(name, new ElementalType(name));
        }
    }

    /** Case-insensitive, as Cobblemon's lookup. */
    @Nullable
    public ElementalType get(String name) {
        return types.get(name.toLowerCase(Locale.ROOT));
    }
}
