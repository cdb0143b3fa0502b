// Stand-in for Minecraft's sound event: a sound id (with an optional fixed range).
package net.minecraft.sounds;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private static final float DEFAULT_RANGE = 16.0F;

    private final ResourceLocation location;
    private final Optional<Float> fixedRange;

    private SoundEvent(ResourceLocation location, Optional<Float> fixedRange) {
        this.location = location;
        this.fixedRange = fixedRange;
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, Optional.empty());
    }

    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) {
        return new SoundEvent(location, Optional.of(range));
    }

    public ResourceLocation getLocation() {
        return location;
    }

    /** How far away the sound is heard at this volume. */
    public float getRange(float volume) {
        return fixedRange.orElse(volume > 1.0F ? DEFAULT_RANGE * volume : DEFAULT_RANGE);
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + "]";
    }
}
