// Stand-in for Minecraft's block state property: a named set of possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    public abstract Collection<T> getPossibleValues();

    /** The value's name as written in block state strings. */
    public abstract String getName(T value);

    @Override
    public String toString() {
        return "Property{name=" + name + ", clazz=" + valueClass.getSimpleName() + ", values=" + getPossibleValues() + "}";
    }
}
