/*
 * Declares the mod's flowing fluids through one deferred register: for each of sixteen liquids, a
 * Source and a Flowing variant registered as id and flowing_id. Each variant gets its own
 * Properties object from a private helper. The helper ties together the fluid type from
 * CCIFluidTypes, both variants' suppliers, the matching LiquidBlock supplier from CCIBlocks and
 * the bucket supplier from CCIItems. The helpers read this class's static supplier fields, so they
 * only work after class initialisation. That holds because they are called solely from
 * registration lambdas, which run once register has attached FLUIDS to the mod bus.
 */
package com.welvilia.createcobblemonintegrations.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static registry handles and private property builders; there is no instance state.
 */
public class CCIFluids {
    /**
     * The namespace matches CCIBlocks, so a source fluid id such as ether lines up with the ether
     * liquid block id.
     */
    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(Registries.FLUID, "createcobblemonintegrations");

    /**
     * The Source and its Flowing counterpart each call medicinalBrewProperties separately, so each
     * gets a fresh Properties instance. Both instances hold the same two suppliers, which is how
     * the source knows its flowing form and the flowing form knows its source.
     */
    public static final Supplier<BaseFlowingFluid.Source> MEDICINAL_BREW =
            FLUIDS.register("medicinal_brew",
                    () -> new BaseFlowingFluid.Source(medicinalBrewProperties())
            );

    /**
     * Flowing variants carry the flowing_ prefix. The Properties pass this supplier as the flowing
     * form, which is the fluid that spreads out from a source block.
     */
    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_MEDICINAL_BREW =
            FLUIDS.register("flowing_medicinal_brew",
                    () -> new BaseFlowingFluid.Flowing(medicinalBrewProperties())
            );

    /**
     * The four status-healing sources are declared ahead of their Flowing variants, unlike the
     * other liquids, where each pair sits together. The helpers read these fields only inside
     * lambdas that run after class initialisation, so declaration order does not change what they
     * see.
     */
    public static final Supplier<BaseFlowingFluid.Source> BURN_HEAL =
            FLUIDS.register("burn_heal",
                    () -> new BaseFlowingFluid.Source(burnhealProperties())
            );
    public static final Supplier<BaseFlowingFluid.Source> ICE_HEAL =
            FLUIDS.register("ice_heal",
                    () -> new BaseFlowingFluid.Source(icehealProperties())
            );
    public static final Supplier<BaseFlowingFluid.Source> PARALYZE_HEAL =
            FLUIDS.register("paralyze_heal",
                    () -> new BaseFlowingFluid.Source(paralyzehealProperties())
            );
    public static final Supplier<BaseFlowingFluid.Source> FULL_HEAL =
            FLUIDS.register("full_heal",
                    () -> new BaseFlowingFluid.Source(fullhealProperties())
            );

    /**
     * Pairs with BURN_HEAL through burnhealProperties; both variants must be registered for either
     * to work, since each Properties names both.
     */
    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_BURN_HEAL =
            FLUIDS.register("flowing_burn_heal",
                    () -> new BaseFlowingFluid.Flowing(burnhealProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_ICE_HEAL =
            FLUIDS.register("flowing_ice_heal",
                    () -> new BaseFlowingFluid.Flowing(icehealProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_PARALYZE_HEAL =
            FLUIDS.register("flowing_paralyze_heal",
                    () -> new BaseFlowingFluid.Flowing(paralyzehealProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_FULL_HEAL =
            FLUIDS.register("flowing_full_heal",
                    () -> new BaseFlowingFluid.Flowing(fullhealProperties())
            );

    /**
     * Source fluid that COBBLEMON_POTION_BLOCK wraps; that block's lambda calls this supplier's
     * get().
     */
    public static final Supplier<BaseFlowingFluid.Source> COBBLEMON_POTION =
            FLUIDS.register("cobblemon_potion",
                    () -> new BaseFlowingFluid.Source(cobblemonPotionProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_COBBLEMON_POTION =
            FLUIDS.register("flowing_cobblemon_potion",
                    () -> new BaseFlowingFluid.Flowing(cobblemonPotionProperties())
            );

    public static final Supplier<BaseFlowingFluid.Source> HYPER_POTION =
            FLUIDS.register("hyper_potion",
                    () -> new BaseFlowingFluid.Source(hyperPotionProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_HYPER_POTION =
            FLUIDS.register("flowing_hyper_potion",
                    () -> new BaseFlowingFluid.Flowing(hyperPotionProperties())
            );

    public static final Supplier<BaseFlowingFluid.Source> SUPER_POTION =
            FLUIDS.register("super_potion",
                    () -> new BaseFlowingFluid.Source(superPotionProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_SUPER_POTION =
            FLUIDS.register("flowing_super_potion",
                    () -> new BaseFlowingFluid.Flowing(superPotionProperties())
            );

    /**
     * Source for MAX_POTION_BLOCK; its flowing partner follows directly below.
     */
    public static final Supplier<BaseFlowingFluid.Source> MAX_POTION =
            FLUIDS.register("max_potion",
                    () -> new BaseFlowingFluid.Source(maxPotionProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_MAX_POTION =
            FLUIDS.register("flowing_max_potion",
                    () -> new BaseFlowingFluid.Flowing(maxPotionProperties())
            );

    public static final Supplier<BaseFlowingFluid.Source> FULL_RESTORE =
            FLUIDS.register("full_restore",
                    () -> new BaseFlowingFluid.Source(fullrestoreProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_FULL_RESTORE =
            FLUIDS.register("flowing_full_restore",
                    () -> new BaseFlowingFluid.Flowing(fullrestoreProperties())
            );

    public static final Supplier<BaseFlowingFluid.Source> ETHER =
            FLUIDS.register("ether",
                    () -> new BaseFlowingFluid.Source(etherProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_ETHER =
            FLUIDS.register("flowing_ether",
                    () -> new BaseFlowingFluid.Flowing(etherProperties())
            );

    /**
     * Both MAX_ETHER variants draw on maxetherProperties, so their type, block and bucket always
     * agree.
     */
    public static final Supplier<BaseFlowingFluid.Source> MAX_ETHER =
            FLUIDS.register("max_ether",
                    () -> new BaseFlowingFluid.Source(maxetherProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_MAX_ETHER =
            FLUIDS.register("flowing_max_ether",
                    () -> new BaseFlowingFluid.Flowing(maxetherProperties())
            );

    public static final Supplier<BaseFlowingFluid.Source> ELIXIR =
            FLUIDS.register("elixir",
                    () -> new BaseFlowingFluid.Source(elixirProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_ELIXIR =
            FLUIDS.register("flowing_elixir",
                    () -> new BaseFlowingFluid.Flowing(elixirProperties())
            );

    public static final Supplier<BaseFlowingFluid.Source> MAX_ELIXIR =
            FLUIDS.register("max_elixir",
                    () -> new BaseFlowingFluid.Source(maxelixirProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_MAX_ELIXIR =
            FLUIDS.register("flowing_max_elixir",
                    () -> new BaseFlowingFluid.Flowing(maxelixirProperties())
            );

    /**
     * Antidote pair, wired like every other liquid through its own properties helper.
     */
    public static final Supplier<BaseFlowingFluid.Source> ANTIDOTE =
            FLUIDS.register("antidote",
                    () -> new BaseFlowingFluid.Source(antidoteProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_ANTIDOTE =
            FLUIDS.register("flowing_antidote",
                    () -> new BaseFlowingFluid.Flowing(antidoteProperties())
            );

    public static final Supplier<BaseFlowingFluid.Source> AWAKENING =
            FLUIDS.register("awakening",
                    () -> new BaseFlowingFluid.Source(awakeningProperties())
            );

    public static final Supplier<BaseFlowingFluid.Flowing> FLOWING_AWAKENING =
            FLUIDS.register("flowing_awakening",
                    () -> new BaseFlowingFluid.Flowing(awakeningProperties())
            );

    /**
     * Attaches FLUIDS to the mod event bus. Until this runs, no entry here resolves, and the fluid
     * blocks in CCIBlocks call these suppliers when they are constructed.
     */
    public static void register(IEventBus eventBus) {
        FLUIDS.register(eventBus);
    }

    /**
     * Builds a fresh Properties on each call. It passes the MEDICINAL_BREW and
     * FLOWING_MEDICINAL_BREW suppliers, not fluids, so the source and flowing fluid find each
     * other lazily. If this ran during class initialisation before those fields were assigned, it
     * would pass null instead.
     */
    private static BaseFlowingFluid.Properties medicinalBrewProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.MEDICINAL_BREW_TYPE,
                MEDICINAL_BREW,
                FLOWING_MEDICINAL_BREW
        ).block(CCIBlocks.MEDICINAL_BREW_BLOCK).bucket(CCIItems.MEDICINAL_BREW_BUCKET);
    }

    /**
     * Same shape as medicinalBrewProperties: fluid type, source, flowing, then block and bucket.
     * The block here is COBBLEMON_POTION_BLOCK, whose constructor calls COBBLEMON_POTION.get(), so
     * fluid and block reference each other only through suppliers.
     */
    private static BaseFlowingFluid.Properties cobblemonPotionProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.COBBLEMON_POTION_TYPE,
                COBBLEMON_POTION,
                FLOWING_COBBLEMON_POTION
        ).block(CCIBlocks.COBBLEMON_POTION_BLOCK)
                .bucket(CCIItems.COBBLEMON_POTION_BUCKET);
    }

    /**
     * Every helper must keep its type, source, flowing, block and bucket on one liquid. Pairing
     * SUPER_POTION_TYPE with MAX_POTION_BLOCK, for example, would place the wrong block when this
     * fluid settles in the world.
     */
    private static BaseFlowingFluid.Properties superPotionProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.SUPER_POTION_TYPE,
                SUPER_POTION,
                FLOWING_SUPER_POTION
        ).block(CCIBlocks.SUPER_POTION_BLOCK)
                .bucket(CCIItems.SUPER_POTION_BUCKET);
    }

    /**
     * No slopeFindDistance, levelDecreasePerBlock, tickRate or explosionResistance is set in any
     * helper, so spread distance and speed come from the BaseFlowingFluid.Properties defaults for
     * every liquid.
     */
    private static BaseFlowingFluid.Properties maxPotionProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.MAX_POTION_TYPE,
                MAX_POTION,
                FLOWING_MAX_POTION
        ).block(CCIBlocks.MAX_POTION_BLOCK)
                .bucket(CCIItems.MAX_POTION_BUCKET);
    }

    /**
     * Full restore helper; the bucket supplier from CCIItems is what a player receives when
     * scooping this fluid.
     */
    private static BaseFlowingFluid.Properties fullrestoreProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.FULL_RESTORE_TYPE,
                FULL_RESTORE,
                FLOWING_FULL_RESTORE
        ).block(CCIBlocks.FULL_RESTORE_BLOCK)
                .bucket(CCIItems.FULL_RESTORE_BUCKET);
    }

    private static BaseFlowingFluid.Properties hyperPotionProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.HYPER_POTION_TYPE,
                HYPER_POTION,
                FLOWING_HYPER_POTION
        ).block(CCIBlocks.HYPER_POTION_BLOCK)
                .bucket(CCIItems.HYPER_POTION_BUCKET);
    }

    /**
     * Ether helper, built the same way; its block and bucket suppliers are read only when the
     * Properties are used, not when this method runs.
     */
    private static BaseFlowingFluid.Properties etherProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.ETHER_TYPE,
                ETHER,
                FLOWING_ETHER
        ).block(CCIBlocks.ETHER_BLOCK)
                .bucket(CCIItems.ETHER_BUCKET);
    }

    private static BaseFlowingFluid.Properties elixirProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.ELIXIR_TYPE,
                ELIXIR,
                FLOWING_ELIXIR
        ).block(CCIBlocks.ELIXIR_BLOCK)
                .bucket(CCIItems.ELIXIR_BUCKET);
    }
    /**
     * Antidote helper, following the common five-part wiring.
     */
    private static BaseFlowingFluid.Properties antidoteProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.ANTIDOTE_TYPE,
                ANTIDOTE,
                FLOWING_ANTIDOTE
        ).block(CCIBlocks.ANTIDOTE_BLOCK)
                .bucket(CCIItems.ANTIDOTE_BUCKET);
    }
    private static BaseFlowingFluid.Properties awakeningProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.AWAKENING_TYPE,
                AWAKENING,
                FLOWING_AWAKENING
        ).block(CCIBlocks.AWAKENING_BLOCK)
                .bucket(CCIItems.AWAKENING_BUCKET);
    }

    /**
     * Burn heal helper, shared by BURN_HEAL and FLOWING_BURN_HEAL.
     */
    private static BaseFlowingFluid.Properties burnhealProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.BURN_HEAL_TYPE,
                BURN_HEAL,
                FLOWING_BURN_HEAL
        ).block(CCIBlocks.BURN_HEAL_BLOCK)
                .bucket(CCIItems.BURN_HEAL_BUCKET);
    }

    private static BaseFlowingFluid.Properties icehealProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.ICE_HEAL_TYPE,
                ICE_HEAL,
                FLOWING_ICE_HEAL
        ).block(CCIBlocks.ICE_HEAL_BLOCK)
                .bucket(CCIItems.ICE_HEAL_BUCKET);
    }

    /**
     * Paralyze heal helper; renaming a field here means updating both registrations above that
     * call it.
     */
    private static BaseFlowingFluid.Properties paralyzehealProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.PARALYZE_HEAL_TYPE,
                PARALYZE_HEAL,
                FLOWING_PARALYZE_HEAL
        ).block(CCIBlocks.PARALYZE_HEAL_BLOCK)
                .bucket(CCIItems.PARALYZE_HEAL_BUCKET);
    }

    private static BaseFlowingFluid.Properties fullhealProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.FULL_HEAL_TYPE,
                FULL_HEAL,
                FLOWING_FULL_HEAL
        ).block(CCIBlocks.FULL_HEAL_BLOCK)
                .bucket(CCIItems.FULL_HEAL_BUCKET);
    }

    /**
     * Max ether helper; it reads MAX_ETHER and FLOWING_MAX_ETHER, which are assigned before any
     * registration lambda runs.
     */
    private static BaseFlowingFluid.Properties maxetherProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.MAX_ETHER_TYPE,
                MAX_ETHER,
                FLOWING_MAX_ETHER
        ).block(CCIBlocks.MAX_ETHER_BLOCK)
                .bucket(CCIItems.MAX_ETHER_BUCKET);
    }

    /**
     * Max elixir helper, the last of the sixteen; its block and bucket come from
     * CCIBlocks.MAX_ELIXIR_BLOCK and CCIItems.MAX_ELIXIR_BUCKET.
     */
    private static BaseFlowingFluid.Properties maxelixirProperties() {
        return new BaseFlowingFluid.Properties(
                CCIFluidTypes.MAX_ELIXIR_TYPE,
                MAX_ELIXIR,
                FLOWING_MAX_ELIXIR
        ).block(CCIBlocks.MAX_ELIXIR_BLOCK)
                .bucket(CCIItems.MAX_ELIXIR_BUCKET);
    }
}
