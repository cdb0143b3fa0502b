/*
 * Registers the codec for the mod's config-gated recipe condition under the id
 * createcobblemonintegrations:config_enabled. Data files can then name that condition type, and
 * NeoForge decodes it with ConfigEnabledCondition.CODEC. register(modBus) must attach
 * CONDITION_CODECS to the mod bus before the codec can be found.
 */
package com.welvilia.createcobblemonintegrations.registry;

import com.welvilia.createcobblemonintegrations.compat.config.ConfigEnabledCondition;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class CCIRecipeConditions {
    private CCIRecipeConditions() {}

    public static final DeferredRegister<MapCodec<? extends ICondition>> CONDITION_CODECS = DeferredRegister.create(
        NeoForgeRegistries.Keys.CONDITION_CODECS,
        "createcobblemonintegrations"
    );

    public static final Supplier<MapCodec<ConfigEnabledCondition>> CONFIG_ENABLED = CONDITION_CODECS.register(
        "config_enabled", 
        () -> ConfigEnabledCondition.CODEC
    );

    public static void register(IEventBus modBus) {
            CONDITION_CODECS.register(modBus);
    }
}
