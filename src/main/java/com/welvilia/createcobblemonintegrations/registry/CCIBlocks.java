/*
 * Declares the mod's blocks through one deferred register: sixteen LiquidBlocks, each wrapping a
 * source fluid from CCIFluids, plus the infuser and an infuser interaction block. Every entry is a
 * supplier, so no block is constructed until the registration event fires, and that happens only
 * after register has attached BLOCKS to the mod event bus. Fluid blocks and fluids point at each
 * other. Each block's lambda calls a CCIFluids source supplier, while CCIFluids puts these block
 * suppliers into its fluid properties. Both sides resolve lazily through suppliers, so neither
 * needs the other's value while the classes initialise.
 */
package com.welvilia.createcobblemonintegrations.registry;

import com.welvilia.createcobblemonintegrations.block.InfuserBlock;
import com.welvilia.createcobblemonintegrations.block.InfuserInteractionBlock;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static registry handles; nothing here needs an instance.
 */
public class CCIBlocks {
    /**
     * Ids use the same createcobblemonintegrations namespace as CCIFluids, and each liquid block
     * id equals its source fluid id, for example ether for both ETHER_BLOCK and CCIFluids.ETHER.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("createcobblemonintegrations");

    /**
     * CCIFluids.COBBLEMON_POTION.get() runs only when this block is built, so that fluid has to be
     * registered first. Strength 100 matches vanilla water. With noCollission and noLootTable,
     * entities pass through the block and it drops nothing; replaceable lets a block be placed into
     * it, as into water.
     */
    public static final Supplier<LiquidBlock> COBBLEMON_POTION_BLOCK =
            BLOCKS.register(
                    "cobblemon_potion",
                    () -> new LiquidBlock(
                            CCIFluids.COBBLEMON_POTION.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    /**
     * strength(0.0F, 0.0F) sets both hardness and blast resistance to zero, so the block breaks
     * instantly. With noCollission and replaceable it blocks neither movement nor placement.
     * noOcclusion keeps neighbouring faces rendered around it, and noLootTable means breaking it
     * yields nothing. Any behaviour beyond these properties comes from InfuserInteractionBlock.
     */
    public static final Supplier<Block> INFUSER_INTERACTION =
            BLOCKS.register("infuser_interaction",
                    () -> new InfuserInteractionBlock(
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .noOcclusion()
                                    .noLootTable()
                                    .replaceable()
                                    .sound(SoundType.EMPTY)
                                    .strength(0.0F, 0.0F)
                    ));

    /**
     * Same property set as COBBLEMON_POTION_BLOCK; only the wrapped fluid differs, here the
     * HYPER_POTION source.
     */
    public static final Supplier<LiquidBlock> HYPER_POTION_BLOCK =
            BLOCKS.register(
                    "hyper_potion",
                    () -> new LiquidBlock(
                            CCIFluids.HYPER_POTION.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    /**
     * Another copy of the shared fluid-block properties. A change to how these liquids behave as
     * blocks has to be repeated in every such entry to keep them alike, because each builds its
     * own Properties.
     */
    public static final Supplier<LiquidBlock> ETHER_BLOCK =
            BLOCKS.register(
                    "ether",
                    () -> new LiquidBlock(
                            CCIFluids.ETHER.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    /**
     * The lambda calls CCIFluids.ELIXIR.get() only when this block is built, which keeps class
     * loading free of any fluid lookup.
     */
    public static final Supplier<LiquidBlock> ELIXIR_BLOCK =
            BLOCKS.register(
                    "elixir",
                    () -> new LiquidBlock(
                            CCIFluids.ELIXIR.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    public static final Supplier<LiquidBlock> ANTIDOTE_BLOCK =
            BLOCKS.register(
                    "antidote",
                    () -> new LiquidBlock(
                            CCIFluids.ANTIDOTE.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    /**
     * Wraps the AWAKENING source; the flowing form is reached through that fluid's own properties,
     * not through this block.
     */
    public static final Supplier<LiquidBlock> AWAKENING_BLOCK =
            BLOCKS.register(
                    "awakening",
                    () -> new LiquidBlock(
                            CCIFluids.AWAKENING.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    public static final Supplier<LiquidBlock> SUPER_POTION_BLOCK =
            BLOCKS.register(
                    "super_potion",
                    () -> new LiquidBlock(
                            CCIFluids.SUPER_POTION.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    public static final Supplier<LiquidBlock> MAX_POTION_BLOCK =
            BLOCKS.register(
                    "max_potion",
                    () -> new LiquidBlock(
                            CCIFluids.MAX_POTION.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    /**
     * The full restore liquid has the same collision, strength and loot settings as the other
     * potion blocks.
     */
    public static final Supplier<LiquidBlock> FULL_RESTORE_BLOCK =
            BLOCKS.register(
                    "full_restore",
                    () -> new LiquidBlock(
                            CCIFluids.FULL_RESTORE.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    public static final Supplier<LiquidBlock> MAX_ETHER_BLOCK =
            BLOCKS.register(
                    "max_ether",
                    () -> new LiquidBlock(
                            CCIFluids.MAX_ETHER.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    public static final Supplier<LiquidBlock> MAX_ELIXIR_BLOCK =
            BLOCKS.register(
                    "max_elixir",
                    () -> new LiquidBlock(
                            CCIFluids.MAX_ELIXIR.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    /**
     * The status-healing liquids (burn, ice, paralyze and full heal) are built the same way. Each
     * lambda reaches into CCIFluids only when its own block is constructed.
     */
    public static final Supplier<LiquidBlock> BURN_HEAL_BLOCK =
            BLOCKS.register(
                    "burn_heal",
                    () -> new LiquidBlock(
                            CCIFluids.BURN_HEAL.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    public static final Supplier<LiquidBlock> ICE_HEAL_BLOCK =
            BLOCKS.register(
                    "ice_heal",
                    () -> new LiquidBlock(
                            CCIFluids.ICE_HEAL.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    public static final Supplier<LiquidBlock> PARALYZE_HEAL_BLOCK =
            BLOCKS.register(
                    "paralyze_heal",
                    () -> new LiquidBlock(
                            CCIFluids.PARALYZE_HEAL.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));

    /**
     * The last of the uniformly configured fluid blocks; MEDICINAL_BREW_BLOCK below follows a
     * different pattern.
     */
    public static final Supplier<LiquidBlock> FULL_HEAL_BLOCK =
            BLOCKS.register(
                    "full_heal",
                    () -> new LiquidBlock(
                            CCIFluids.FULL_HEAL.get(),
                            BlockBehaviour.Properties.of()
                                    .noCollission()
                                    .replaceable()
                                    .strength(100f)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)));


    /**
     * Unlike the other fluid blocks, this one copies every property of vanilla water through
     * ofFullCopy, so its collision, replaceability, strength and the rest follow water. It then
     * overrides loot and sound. Any further deviation from water has to be chained after
     * ofFullCopy, because later builder calls overwrite the copied values.
     */
    public static final Supplier<LiquidBlock> MEDICINAL_BREW_BLOCK =
            BLOCKS.register(
                    "medicinal_brew",
                    () -> new LiquidBlock(
                            CCIFluids.MEDICINAL_BREW.get(),
                            BlockBehaviour.Properties
                                    .ofFullCopy(Blocks.WATER)
                                    .noLootTable()
                                    .sound(SoundType.EMPTY)
                    ));
    /**
     * strength(2.0F) sets hardness and blast resistance both to 2. Because of
     * requiresCorrectToolForDrops, the block drops its loot only when the breaking tool counts as
     * correct for it, which block tags decide. noOcclusion stops it culling its neighbours' faces,
     * which a model that does not fill the whole cube needs.
     */
    public static final Supplier<Block> INFUSER = BLOCKS.register(
            "infuser",
            () -> new InfuserBlock(BlockBehaviour.Properties.of()
                    .strength(2.0F)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.METAL)
                    .noOcclusion()
            ));

    /**
     * Must run during mod construction, before the registration event, or none of the suppliers
     * above will resolve. The fluid blocks also call CCIFluids suppliers while they are built, so
     * the fluid register needs to be attached as well.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
