/*
 * Keeps the set of species ids allowed to occupy a blaze burner, starting from a default of slugma
 * and magcargo. replaceAll swaps in a caller's set and skips null entries. When the result would
 * be empty, it falls back to the defaults, so lookups after any call see a non-empty set.
 */
package com.welvilia.createcobblemonintegrations.compat.create.burner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class BurnerSpeciesRegistry
{
    private static final Set<ResourceLocation> ALLOWED_SPECIES =
            new HashSet<>();

    static
    {
        resetToDefaults();
    }

    public static boolean isValidOccupant(
            ResourceLocation speciesId
    )
    {
        // Null ids are rejected rather than looked up.
        return speciesId != null
                && ALLOWED_SPECIES.contains(speciesId);
    }

    public static void replaceAll(
            Set<ResourceLocation> species
    )
    {
        ALLOWED_SPECIES.clear();

        // A null or empty replacement restores the defaults instead of leaving every species
        // disallowed.
        if (species == null || species.isEmpty())
        {
            resetToDefaults();
            return;
        }

        for (ResourceLocation speciesId : species)
        {
            if (speciesId == null)
            {
                continue;
            }

            ALLOWED_SPECIES.add(speciesId);
        }

        if (ALLOWED_SPECIES.isEmpty())
        {
            resetToDefaults();
        }
    }

    public static void resetToDefaults()
    {
        ALLOWED_SPECIES.clear();

        ALLOWED_SPECIES.add(
                ResourceLocation.fromNamespaceAndPath(
                        "cobblemon",
                        "slugma"
                )
        );

        ALLOWED_SPECIES.add(
                ResourceLocation.fromNamespaceAndPath(
                        "cobblemon",
                        "magcargo"
                )
        );
    }

    /**
     * The returned set is a read-only view, not a copy, so later replaceAll calls show through in
     * it.
     */
    public static Set<ResourceLocation> getAll()
    {
        return Collections.unmodifiableSet(
                ALLOWED_SPECIES
        );
    }
}
