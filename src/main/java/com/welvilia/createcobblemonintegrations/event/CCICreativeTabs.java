/*
 * Adds this mod's fluid buckets and ball-crafting parts to the Ingredients creative tab. Each
 * group is listed when its content toggle is on, or when the config asks for disabled items to be
 * shown anyway. buildContents runs for every tab being built and returns at once for any other
 * tab. The two helpers only call event.accept, so the order of their calls is the order the items
 * appear in the tab.
 */
package com.welvilia.createcobblemonintegrations.event;

import com.welvilia.createcobblemonintegrations.Config;
import com.welvilia.createcobblemonintegrations.registry.CCIItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/**
 * Holds no state and its handler is static, so it can be called without an instance.
 */
public class CCICreativeTabs {

    @SubscribeEvent
    public static void buildContents(BuildCreativeModeTabContentsEvent event) {
        // The event fires once for each creative tab; skipping every tab but Ingredients keeps
        // these items out of the other tabs.
        if (!event.getTabKey().equals(CreativeModeTabs.INGREDIENTS)) return;

        // showDisabledItemsInCreativeTabs overrides both feature toggles. For example, with
        // enableFluids false and the show flag true, the buckets are still listed.
        if (Config.CONTENT.enableFluids.get() || Config.CONTENT.showDisabledItemsInCreativeTabs.get()) {
            addFluidBuckets(event);
        }
        // The ball parts follow the same rule through their own toggle, independent of the fluid
        // check, so either group can appear alone.
        if (Config.CONTENT.enablePokeballItems.get() || Config.CONTENT.showDisabledItemsInCreativeTabs.get()) {
            addPokeballParts(event);
        }
    }

    /**
     * Sixteen buckets in a fixed order. A new bucket goes where its accept call is placed, and
     * leaving out a call hides that bucket from the tab even if it is enabled.
     */
    private static void addFluidBuckets(BuildCreativeModeTabContentsEvent event) {
        event.accept(CCIItems.MEDICINAL_BREW_BUCKET.get());
        event.accept(CCIItems.COBBLEMON_POTION_BUCKET.get());
        event.accept(CCIItems.HYPER_POTION_BUCKET.get());
        event.accept(CCIItems.SUPER_POTION_BUCKET.get());
        event.accept(CCIItems.ETHER_BUCKET.get());
        event.accept(CCIItems.ELIXIR_BUCKET.get());
        event.accept(CCIItems.ANTIDOTE_BUCKET.get());
        event.accept(CCIItems.AWAKENING_BUCKET.get());
        event.accept(CCIItems.BURN_HEAL_BUCKET.get());
        event.accept(CCIItems.ICE_HEAL_BUCKET.get());
        event.accept(CCIItems.PARALYZE_HEAL_BUCKET.get());
        event.accept(CCIItems.FULL_HEAL_BUCKET.get());
        event.accept(CCIItems.MAX_POTION_BUCKET.get());
        event.accept(CCIItems.FULL_RESTORE_BUCKET.get());
        event.accept(CCIItems.MAX_ETHER_BUCKET.get());
        event.accept(CCIItems.MAX_ELIXIR_BUCKET.get());
    }

    /**
     * Five groups, each a run of accept calls: four bottom blanks plus the diamond sheet, six ball
     * bottoms, twenty-eight ball tops, seven apricorn sheets and twenty-two ball sheets.
     */
    private static void addPokeballParts(BuildCreativeModeTabContentsEvent event) {
        event.accept(CCIItems.BASIC_BOTTOM_BLANK.get());
        event.accept(CCIItems.REINFORCED_BOTTOM_BLANK.get());
        event.accept(CCIItems.ADVANCED_BOTTOM_BLANK.get());
        event.accept(CCIItems.PRECISION_BOTTOM_BLANK.get());
        event.accept(CCIItems.DIAMOND_SHEET.get());

        // Bottoms and tops are listed as separate runs rather than in pairs, so the matching top
        // and bottom of one ball do not sit side by side.
        event.accept(CCIItems.POKEBALL_TOP.get());
        event.accept(CCIItems.POKEBALL_BOTTOM.get());
        event.accept(CCIItems.REINFORCED_BALL_BOTTOM.get());
        event.accept(CCIItems.ADVANCED_BALL_BOTTOM.get());
        event.accept(CCIItems.PRECISION_BALL_BOTTOM.get());
        event.accept(CCIItems.MASTERWORK_BALL_BOTTOM.get());

        event.accept(CCIItems.CITRINE_BALL_TOP.get());
        event.accept(CCIItems.VERDANT_BALL_TOP.get());
        event.accept(CCIItems.AZURE_BALL_TOP.get());
        event.accept(CCIItems.ROSEATE_BALL_TOP.get());
        event.accept(CCIItems.SLATE_BALL_TOP.get());
        event.accept(CCIItems.PREMIER_BALL_TOP.get());
        event.accept(CCIItems.SAFARI_BALL_TOP.get());
        event.accept(CCIItems.HEAL_BALL_TOP.get());
        event.accept(CCIItems.GREAT_BALL_TOP.get());
        event.accept(CCIItems.FAST_BALL_TOP.get());
        event.accept(CCIItems.LEVEL_BALL_TOP.get());
        event.accept(CCIItems.LURE_BALL_TOP.get());
        event.accept(CCIItems.HEAVY_BALL_TOP.get());
        event.accept(CCIItems.FRIEND_BALL_TOP.get());
        event.accept(CCIItems.MOON_BALL_TOP.get());
        event.accept(CCIItems.SPORT_BALL_TOP.get());
        event.accept(CCIItems.PARK_BALL_TOP.get());
        event.accept(CCIItems.NET_BALL_TOP.get());
        event.accept(CCIItems.DIVE_BALL_TOP.get());
        event.accept(CCIItems.NEST_BALL_TOP.get());
        event.accept(CCIItems.REPEAT_BALL_TOP.get());
        event.accept(CCIItems.TIMER_BALL_TOP.get());
        event.accept(CCIItems.DUSK_BALL_TOP.get());
        event.accept(CCIItems.QUICK_BALL_TOP.get());
        event.accept(CCIItems.LUXURY_BALL_TOP.get());
        event.accept(CCIItems.DREAM_BALL_TOP.get());
        event.accept(CCIItems.BEAST_BALL_TOP.get());
        event.accept(CCIItems.MASTER_BALL_TOP.get());

        // The apricorn sheets come before the named ball sheets; the two runs together make up the
        // sheet items at the end of the list.
        event.accept(CCIItems.RED_APRICORN_SHEET.get());
        event.accept(CCIItems.YELLOW_APRICORN_SHEET.get());
        event.accept(CCIItems.GREEN_APRICORN_SHEET.get());
        event.accept(CCIItems.BLUE_APRICORN_SHEET.get());
        event.accept(CCIItems.PINK_APRICORN_SHEET.get());
        event.accept(CCIItems.BLACK_APRICORN_SHEET.get());
        event.accept(CCIItems.WHITE_APRICORN_SHEET.get());

        event.accept(CCIItems.SAFARI_BALL_SHEET.get());
        event.accept(CCIItems.HEAL_BALL_SHEET.get());
        event.accept(CCIItems.GREAT_BALL_SHEET.get());
        event.accept(CCIItems.FAST_BALL_SHEET.get());
        event.accept(CCIItems.LEVEL_BALL_SHEET.get());
        event.accept(CCIItems.LURE_BALL_SHEET.get());
        event.accept(CCIItems.HEAVY_BALL_SHEET.get());
        event.accept(CCIItems.FRIEND_BALL_SHEET.get());
        event.accept(CCIItems.MOON_BALL_SHEET.get());
        event.accept(CCIItems.SPORT_BALL_SHEET.get());
        event.accept(CCIItems.PARK_BALL_SHEET.get());
        event.accept(CCIItems.NET_BALL_SHEET.get());
        event.accept(CCIItems.DIVE_BALL_SHEET.get());
        event.accept(CCIItems.NEST_BALL_SHEET.get());
        event.accept(CCIItems.REPEAT_BALL_SHEET.get());
        event.accept(CCIItems.TIMER_BALL_SHEET.get());
        event.accept(CCIItems.DUSK_BALL_SHEET.get());
        event.accept(CCIItems.QUICK_BALL_SHEET.get());
        event.accept(CCIItems.LUXURY_BALL_SHEET.get());
        event.accept(CCIItems.DREAM_BALL_SHEET.get());
        event.accept(CCIItems.BEAST_BALL_SHEET.get());
        event.accept(CCIItems.MASTER_BALL_SHEET.get());
    }
}
