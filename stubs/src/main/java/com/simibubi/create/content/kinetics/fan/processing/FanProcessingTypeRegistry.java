// Stand-in for Create's fan processing type registry: types by id, and all types sorted by priority.
package com.simibubi.create.content.kinetics.fan.processing;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public final class FanProcessingTypeRegistry {
    private static final Map<ResourceLocation, FanProcessingType> TYPES = new LinkedHashMap<>();
    private static List<FanProcessingType> sortedTypes = List.of();

    private FanProcessingTypeRegistry() {
    }

    public static synchronized void register(ResourceLocation id, FanProcessingType type) {
        if (TYPES.putIfAbsent(id, type) != null) {
            throw new IllegalArgumentException("Duplicate fan processing type " + id);
        }
        List<FanProcessingType> sorted = new ArrayList<>(TYPES.values());
        sorted.sort(Comparator.comparingInt(FanProcessingType::getPriority).reversed());
        sortedTypes = List.copyOf(sorted);
    }

    @Nullable
    public static FanProcessingType get(ResourceLocation id) {
        return TYPES.get(id);
    }

    @Nullable
    public static ResourceLocation getId(FanProcessingType type) {
        for (Map.Entry<ResourceLocation, FanProcessingType> entry : TYPES.entrySet()) {
            if (entry.getValue() == type) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Highest priority first. */
    public static List<FanProcessingType> getSortedTypesView() {
        return sortedTypes;
    }
}
