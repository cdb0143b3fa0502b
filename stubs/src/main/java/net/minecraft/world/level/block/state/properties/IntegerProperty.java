// Stand-in for Minecraft's integer block state property over a closed range.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Equality here is identity only, as no equals is defined, while Minecraft's compares the name and
 * the range of values.
 */
public class IntegerProperty extends Property<Integer> {
    private final List<Integer> values;

    protected IntegerProperty(String name, int min, int max) {
        super(name, Integer.class);
        if (min < 0 || max <= min) {
            throw new IllegalArgumentException("Bad range for " + name + ": " + min + ".." + max);
        }
        List<Integer> range = new ArrayList<>();
        for (int value = min; value <= max; value++) {
            range.add(value);
        }
        this.values = List.copyOf(range);
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name, min, max);
    }

    @Override
    public Collection<Integer> getPossibleValues() {
        return values;
    }

    @Override
    public String getName(Integer value) {
        return value.toString();
    }
}
