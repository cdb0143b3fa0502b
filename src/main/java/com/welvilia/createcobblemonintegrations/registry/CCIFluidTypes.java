package com.welvilia.createcobblemonintegrations.registry;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * One fluid type per fluid in CCIFluids, registered under the same name as its source fluid. The
 * fluid types must be registered before the fluids, whose Properties read these suppliers.
 */
public class CCIFluidTypes {
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "createcobblemonintegrations");

    public static final Supplier<FluidType> MEDICINAL_BREW_TYPE = register("medicinal_brew");
    public static final Supplier<FluidType> BURN_HEAL_TYPE = register("burn_heal");
    public static final Supplier<FluidType> ICE_HEAL_TYPE = register("ice_heal");
    public static final Supplier<FluidType> PARALYZE_HEAL_TYPE = register("paralyze_heal");
    public static final Supplier<FluidType> FULL_HEAL_TYPE = register("full_heal");
    public static final Supplier<FluidType> COBBLEMON_POTION_TYPE = register("cobblemon_potion");
    public static final Supplier<FluidType> HYPER_POTION_TYPE = register("hyper_potion");
    public static final Supplier<FluidType> SUPER_POTION_TYPE = register("super_potion");
    public static final Supplier<FluidType> MAX_POTION_TYPE = register("max_potion");
    public static final Supplier<FluidType> FULL_RESTORE_TYPE = register("full_restore");
    public static final Supplier<FluidType> ETHER_TYPE = register("ether");
    public static final Supplier<FluidType> MAX_ETHER_TYPE = register("max_ether");
    public static final Supplier<FluidType> ELIXIR_TYPE = register("elixir");
    public static final Supplier<FluidType> MAX_ELIXIR_TYPE = register("max_elixir");
    public static final Supplier<FluidType> ANTIDOTE_TYPE = register("antidote");
    public static final Supplier<FluidType> AWAKENING_TYPE = register("awakening");

    /**
     * Every brew is a plain water-like liquid, so they all share the default type properties and
     * differ only by name, which gives each its own translation key.
     */
    private static Supplier<FluidType> register(String name) {
        return FLUID_TYPES.register(name, () -> new FluidType(FluidType.Properties.create()
                .descriptionId("fluid_type.createcobblemonintegrations." + name)));
    }

    public static void register(IEventBus eventBus) {
        FLUID_TYPES.register(eventBus);
    }
}
