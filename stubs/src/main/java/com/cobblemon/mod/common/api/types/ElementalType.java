// Stand-in for Cobblemon's elemental type (Fire, Water, ...): known by its lowercase name.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
    private final String name;

    public ElementalType(String name) {
        this.name = name;
    }

    /** The lowercase type name, e.g. "fire". */
    public String getName() {
        return name;
    }
}
