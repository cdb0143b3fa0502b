// Stand-in for Cobblemon's species: name, resource id, types, base HP and base friendship.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class Species {
    private final String name;
    private final ResourceLocation resourceIdentifier;
    private final ElementalType primaryType;
    @Nullable
    private final ElementalType secondaryType;
    private final int baseHp;
    private final int baseFriendship;

    public Species(String name, ResourceLocation resourceIdentifier,
                   ElementalType primaryType, @Nullable ElementalType secondaryType, int baseHp, int baseFriendship) {
        this.name = name;
        this.resourceIdentifier = resourceIdentifier;
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
        this.baseHp = baseHp;
        this.baseFriendship = baseFriendship;
    }

    /** The display name from the species data, e.g. "Charmander". */
    public String getName() {
        return name;
    }

    /** E.g. cobblemon:charmander. */
    public ResourceLocation getResourceIdentifier() {
        return resourceIdentifier;
    }

    public ElementalType getPrimaryType() {
        return primaryType;
    }

    @Nullable
    public ElementalType getSecondaryType() {
        return secondaryType;
    }

    /** Base HP stat; the species' other stats are not needed by anything here. */
    int getBaseHp() {
        return baseHp;
    }

    /** Friendship a newly made Pokémon of this species starts with. */
    public int getBaseFriendship() {
        return baseFriendship;
    }

    @Override
    public String toString() {
        return name;
    }
}
