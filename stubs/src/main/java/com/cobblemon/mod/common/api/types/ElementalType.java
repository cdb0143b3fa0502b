// Stand-in for Cobblemon's elemental type (Fire, Water, ...): a lowercase name and its resource id.
package com.cobblemon.mod.common.api.types;

import net.minecraft.resources.ResourceLocation;

public class ElementalType {
    private final String name;
    private final ResourceLocation resourceLocation;

    public ElementalType(String name) {
        this.name = name;
        this.resourceLocation = ResourceLocation.fromNamespaceAndPath("cobblemon", name);
    }

    /** The lowercase type name, e.g. "fire". */
    public String getName() {
        return name;
    }
}
