// Stand-in for NeoForge's load conditions: a data entry (e.g. a recipe) loads only when all its conditions pass.
package net.neoforged.neoforge.common.conditions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface ICondition {
    /** The JSON key holding an entry's condition list. */
    String DEFAULT_CONDITIONS_KEY = "neoforge:conditions";

    boolean test(IContext context);

    MapCodec<? extends ICondition> codec();

    /**
     * Reads the {@code neoforge:conditions} list of a data file (each entry's {@code type} names a codec
     * in {@link NeoForgeRegistries#CONDITION_SERIALIZERS}) and tests them all; no list means it loads.
     *
     * @throws IllegalArgumentException for an unknown condition type or a malformed condition
     */
    static boolean conditionsMatched(JsonObject json, IContext context) {
        if (!json.has(DEFAULT_CONDITIONS_KEY)) {
            return true;
        }
        JsonArray conditions = json.getAsJsonArray(DEFAULT_CONDITIONS_KEY);
        for (JsonElement element : conditions) {
            if (!decode(element.getAsJsonObject()).test(context)) {
                return false;
            }
        }
        return true;
    }

    private static ICondition decode(JsonObject conditionJson) {
        ResourceLocation type = ResourceLocation.parse(conditionJson.get("type").getAsString());
        MapCodec<? extends ICondition> codec = NeoForgeRegistries.CONDITION_SERIALIZERS.get(type);
        if (codec == null) {
            throw new IllegalArgumentException("Unknown condition type " + type);
        }
        return codec.codec().parse(JsonOps.INSTANCE, conditionJson)
                .getOrThrow(message -> new IllegalArgumentException("Bad condition " + conditionJson + ": " + message));
    }

    /** What a condition may consult while data loads (tags loaded so far, in NeoForge). */
    interface IContext {
        IContext EMPTY = new IContext() {};
    }
}
