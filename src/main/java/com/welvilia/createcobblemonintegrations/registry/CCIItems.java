/*
 * Declares every item the mod adds and hands them to NeoForge through one deferred item register.
 * Each public field is the supplier returned by ITEMS.register, and the item behind it is built
 * later. That happens once register(modBus) has attached ITEMS to the mod bus and the item
 * registry event fires; each factory lambda then runs once. Three kinds are built: single-stack
 * bucket items that wrap fluids from CCIFluids, one block item that places CCIBlocks.INFUSER, and
 * plain items with default properties. Other code reaches these items only through the suppliers,
 * and only after registration has run.
 */
package com.welvilia.createcobblemonintegrations.registry;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CCIItems {
    /**
     * The private constructor keeps the class from being instantiated; it only exposes static
     * registry entries.
     */
    private CCIItems() {}

    /**
     * All entries share the namespace given here, so a name such as "ether_bucket" becomes the id
     * createcobblemonintegrations:ether_bucket. Saved stacks, recipes, models and language keys
     * refer to that id, so renaming any string below changes the item's identity. Names must be
     * unique within this register; registering the same name twice throws when the field
     * initialisers run.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("createcobblemonintegrations");

    /**
     * The fluid is fetched inside the lambda, not in the field initialiser, so loading this class
     * does not load CCIFluids. CCIFluids.HYPER_POTION is only resolved when the item registry is
     * being filled, and its holder must be bound by then or get() fails. stacksTo(1) keeps one
     * filled bucket per slot, so three of them need three slots.
     */
    public static final Supplier<Item> HYPER_POTION_BUCKET =    ITEMS.register("hyper_potion_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.HYPER_POTION.get(),
                                                                        new Item.Properties().stacksTo(1)));

    /**
     * This is the same pattern as the bucket above, bound to a different fluid. Each bucket field
     * pairs with one CCIFluids entry, so a fluid that should be carried in a bucket needs its own
     * entry here.
     */
    public static final Supplier<Item> COBBLEMON_POTION_BUCKET =    ITEMS.register("cobblemon_potion_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.COBBLEMON_POTION.get(),
                                                                        new Item.Properties().stacksTo(1)));

    public static final Supplier<Item> SUPER_POTION_BUCKET =    ITEMS.register("super_potion_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.SUPER_POTION.get(),
                                                                        new Item.Properties().stacksTo(1)));

    /**
     * Unlike MEDICINAL_BREW_BUCKET further down, this bucket and the other potion buckets set no
     * craft remainder. When one is consumed as a crafting ingredient, nothing is left behind in
     * the grid.
     */
    public static final Supplier<Item> MAX_POTION_BUCKET =      ITEMS.register("max_potion_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.MAX_POTION.get(),
                                                                        new Item.Properties().stacksTo(1)));

    /**
     * Stacks are saved by item id, not by the fluid they hold. Pointing this lambda at another
     * fluid changes what every existing ether bucket holds, without touching saved data.
     */
    public static final Supplier<Item> ETHER_BUCKET =           ITEMS.register("ether_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.ETHER.get(),
                                                                        new Item.Properties().stacksTo(1)));

    /**
     * Nothing here checks that the fluid matches the registry name. An entry copied from a
     * neighbour and left pointing at the wrong CCIFluids field would still register without error.
     */
    public static final Supplier<Item> ELIXIR_BUCKET =           ITEMS.register("elixir_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.ELIXIR.get(),
                                                                        new Item.Properties().stacksTo(1)));

    public static final Supplier<Item> ANTIDOTE_BUCKET =        ITEMS.register("antidote_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.ANTIDOTE.get(),
                                                                        new Item.Properties().stacksTo(1)));

    public static final Supplier<Item> AWAKENING_BUCKET =        ITEMS.register("awakening_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.AWAKENING.get(),
                                                                        new Item.Properties().stacksTo(1)));

    /**
     * The registry string, not the field name, is what data files match. For this entry that is
     * burn_heal_bucket with an underscore between burn and heal.
     */
    public static final Supplier<Item> BURN_HEAL_BUCKET =       ITEMS.register("burn_heal_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.BURN_HEAL.get(),
                                                                        new Item.Properties().stacksTo(1)));

    public static final Supplier<Item> ICE_HEAL_BUCKET =        ITEMS.register("ice_heal_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.ICE_HEAL.get(),
                                                                        new Item.Properties().stacksTo(1)));

    public static final Supplier<Item> PARALYZE_HEAL_BUCKET =   ITEMS.register("paralyze_heal_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.PARALYZE_HEAL.get(),
                                                                        new Item.Properties().stacksTo(1)));

    public static final Supplier<Item> FULL_HEAL_BUCKET =       ITEMS.register("full_heal_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.FULL_HEAL.get(),
                                                                        new Item.Properties().stacksTo(1)));

    /**
     * Calling get() on any of these suppliers before the item registry event has run fails. Code
     * that needs the Item instance should call get() when it uses it, not copy the result into a
     * static field at class load.
     */
    public static final Supplier<Item> FULL_RESTORE_BUCKET =    ITEMS.register("full_restore_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.FULL_RESTORE.get(),
                                                                        new Item.Properties().stacksTo(1)));

    public static final Supplier<Item> MAX_ETHER_BUCKET =       ITEMS.register("max_ether_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.MAX_ETHER.get(),
                                                                        new Item.Properties().stacksTo(1)));

    public static final Supplier<Item> MAX_ELIXIR_BUCKET =       ITEMS.register("max_elixir_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.MAX_ELIXIR.get(),
                                                                        new Item.Properties().stacksTo(1)));

    /**
     * This is the only bucket with craftRemainder(Items.BUCKET). When it is used up in a crafting
     * grid, an empty vanilla bucket is left in its slot. It still stacks to one, like the other
     * buckets.
     */
    public static final Supplier<Item> MEDICINAL_BREW_BUCKET =  ITEMS.register("medicinal_brew_bucket",
                                                                    () -> new BucketItem(
                                                                        CCIFluids.MEDICINAL_BREW.get(),
                                                                        new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));

    /**
     * The block item resolves CCIBlocks.INFUSER inside its lambda, the same way the buckets
     * resolve fluids, so the block holder must be bound before items are built. With default
     * properties it stacks to 64, and placing it puts that block in the world.
     */
    public static final Supplier<Item> INFUSER =                ITEMS.register("infuser",
                                                                    () -> new BlockItem(
                                                                        CCIBlocks.INFUSER.get(),
                                                                        new Item.Properties()));

    /**
     * From here on, each entry is a plain Item with default properties: a stack size of 64, no use
     * behaviour of its own, and no link to any block or fluid. Anything more these items do has to
     * come from outside this class.
     */
    public static final Supplier<Item> POKEBALL_TOP =           ITEMS.register("pokeball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> CITRINE_BALL_TOP =       ITEMS.register("citrine_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> VERDANT_BALL_TOP =       ITEMS.register("verdant_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> AZURE_BALL_TOP =         ITEMS.register("azure_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> ROSEATE_BALL_TOP =       ITEMS.register("roseate_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> SLATE_BALL_TOP =         ITEMS.register("slate_ball_top",
                                                                    () -> new Item(new Item.Properties()));
                                                                    
    /**
     * This is a top with no matching sheet further down, so the tops and sheets are not parallel
     * lists. Code that builds one set's names from the other's cannot assume a one-to-one match.
     */
    public static final Supplier<Item> PREMIER_BALL_TOP =       ITEMS.register("premier_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> SAFARI_BALL_TOP =        ITEMS.register("safari_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> HEAL_BALL_TOP =          ITEMS.register("heal_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> GREAT_BALL_TOP =         ITEMS.register("great_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> FAST_BALL_TOP =          ITEMS.register("fast_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> LEVEL_BALL_TOP =         ITEMS.register("level_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> LURE_BALL_TOP =          ITEMS.register("lure_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> HEAVY_BALL_TOP =         ITEMS.register("heavy_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> FRIEND_BALL_TOP =        ITEMS.register("friend_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> MOON_BALL_TOP =          ITEMS.register("moon_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> SPORT_BALL_TOP =         ITEMS.register("sport_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> PARK_BALL_TOP =          ITEMS.register("park_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> NET_BALL_TOP =           ITEMS.register("net_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> DIVE_BALL_TOP =          ITEMS.register("dive_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> NEST_BALL_TOP =          ITEMS.register("nest_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> TIMER_BALL_TOP =         ITEMS.register("timer_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> REPEAT_BALL_TOP =         ITEMS.register("repeat_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> LUXURY_BALL_TOP =        ITEMS.register("luxury_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> QUICK_BALL_TOP =         ITEMS.register("quick_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> DUSK_BALL_TOP =          ITEMS.register("dusk_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> DREAM_BALL_TOP =         ITEMS.register("dream_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> BEAST_BALL_TOP =         ITEMS.register("beast_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    /**
     * This ends the tops. Declaration order only sets the order in which entries are added to
     * ITEMS, and no lookup in this class depends on it.
     */
    public static final Supplier<Item> MASTER_BALL_TOP =        ITEMS.register("master_ball_top",
                                                                    () -> new Item(new Item.Properties()));

    /**
     * The bottoms start here. Like the tops they are inert items, and the name prefix is their
     * only grouping; nothing in the register links a top to a bottom.
     */
    public static final Supplier<Item> POKEBALL_BOTTOM =        ITEMS.register("pokeball_bottom",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> REINFORCED_BALL_BOTTOM =        ITEMS.register("reinforced_ball_bottom",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> ADVANCED_BALL_BOTTOM =        ITEMS.register("advanced_ball_bottom",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> PRECISION_BALL_BOTTOM =        ITEMS.register("precision_ball_bottom",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> MASTERWORK_BALL_BOTTOM =        ITEMS.register("masterwork_ball_bottom",
                                                                    () -> new Item(new Item.Properties()));

    /**
     * Apricorn sheets are named by colour rather than by ball type. A recipe or tag that refers to
     * them must use these seven colour ids.
     */
    public static final Supplier<Item> RED_APRICORN_SHEET =     ITEMS.register("red_apricorn_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> YELLOW_APRICORN_SHEET =  ITEMS.register("yellow_apricorn_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> GREEN_APRICORN_SHEET =   ITEMS.register("green_apricorn_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> BLUE_APRICORN_SHEET =    ITEMS.register("blue_apricorn_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> PINK_APRICORN_SHEET =    ITEMS.register("pink_apricorn_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> BLACK_APRICORN_SHEET =   ITEMS.register("black_apricorn_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> WHITE_APRICORN_SHEET =   ITEMS.register("white_apricorn_sheet",
                                                                    () -> new Item(new Item.Properties()));

    /**
     * Ball sheets are declared in a different order from the ball tops above. That is harmless,
     * because each entry stands alone and is reached only through its own field or id.
     */
    public static final Supplier<Item> GREAT_BALL_SHEET =         ITEMS.register("great_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> FAST_BALL_SHEET =          ITEMS.register("fast_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> LEVEL_BALL_SHEET =         ITEMS.register("level_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> LURE_BALL_SHEET =          ITEMS.register("lure_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> HEAVY_BALL_SHEET =         ITEMS.register("heavy_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> FRIEND_BALL_SHEET =        ITEMS.register("friend_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> MOON_BALL_SHEET =          ITEMS.register("moon_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> SPORT_BALL_SHEET =         ITEMS.register("sport_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> PARK_BALL_SHEET =          ITEMS.register("park_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> NET_BALL_SHEET =           ITEMS.register("net_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> DIVE_BALL_SHEET =          ITEMS.register("dive_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> NEST_BALL_SHEET =          ITEMS.register("nest_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> SAFARI_BALL_SHEET =        ITEMS.register("safari_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> HEAL_BALL_SHEET =          ITEMS.register("heal_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> REPEAT_BALL_SHEET =         ITEMS.register("repeat_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> QUICK_BALL_SHEET =         ITEMS.register("quick_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> TIMER_BALL_SHEET =         ITEMS.register("timer_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> LUXURY_BALL_SHEET =         ITEMS.register("luxury_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> DUSK_BALL_SHEET =          ITEMS.register("dusk_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> DREAM_BALL_SHEET =         ITEMS.register("dream_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> BEAST_BALL_SHEET =         ITEMS.register("beast_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> MASTER_BALL_SHEET =        ITEMS.register("master_ball_sheet",
                                                                    () -> new Item(new Item.Properties()));

    /**
     * DIAMOND_SHEET fits neither the apricorn nor the ball naming, but it is registered in exactly
     * the same way, as a plain default item.
     */
    public static final Supplier<Item> DIAMOND_SHEET =            ITEMS.register("diamond_sheet",
                                                                    () -> new Item(new Item.Properties()));

    /**
     * The blanks reuse the tier words of the bottoms, but the first one is named
     * basic_bottom_blank while its bottom is pokeball_bottom. Other files must match the strings
     * exactly.
     */
    public static final Supplier<Item> BASIC_BOTTOM_BLANK =        ITEMS.register("basic_bottom_blank",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> REINFORCED_BOTTOM_BLANK =        ITEMS.register("reinforced_bottom_blank",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> ADVANCED_BOTTOM_BLANK =        ITEMS.register("advanced_bottom_blank",
                                                                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> PRECISION_BOTTOM_BLANK =        ITEMS.register("precision_bottom_blank",
                                                                    () -> new Item(new Item.Properties()));

    /**
     * Call this once, with the mod event bus, while the mod is being constructed. Touching ITEMS
     * here loads this class first, which runs every field initialiser above, so all entries are
     * queued before the register is attached. Without this call none of the items exist and every
     * get() fails; attaching the same register to a second bus throws.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
