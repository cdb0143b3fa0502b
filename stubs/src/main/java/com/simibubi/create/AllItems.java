// Stand-in for Create's item list: block items of Create's blocks and the plain items the mod and its recipes name.
package com.simibubi.create;

import com.simibubi.create.foundation.registry.ItemEntry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public class AllItems {
    public static final ItemEntry<BlockItem> BLAZE_BURNER =
            new ItemEntry<>(Create.asResource("blaze_burner"), () -> new BlockItem(AllBlocks.BLAZE_BURNER.get(), new Item.Properties()));
    /**
     * Create's empty burner places a burner without a blaze; here it is only captured with and
     * handed out, so it is a plain item (the blaze burner block keeps a single block item).
     */
    public static final ItemEntry<Item> EMPTY_BLAZE_BURNER =
            new ItemEntry<>(Create.asResource("empty_blaze_burner"), () -> new Item(new Item.Properties()));
    public static final ItemEntry<BlockItem> DEPOT =
            new ItemEntry<>(Create.asResource("depot"), () -> new BlockItem(AllBlocks.DEPOT.get(), new Item.Properties()));
    public static final ItemEntry<BlockItem> ENCASED_FAN =
            new ItemEntry<>(Create.asResource("encased_fan"), () -> new BlockItem(AllBlocks.ENCASED_FAN.get(), new Item.Properties()));
    /** Sneak-use on Create blocks is handled by the mod's release events; the wrench itself has no use here. */
    public static final ItemEntry<Item> WRENCH =
            new ItemEntry<>(Create.asResource("wrench"), () -> new Item(new Item.Properties().stacksTo(1)));
    public static final ItemEntry<Item> PROPELLER =
            new ItemEntry<>(Create.asResource("propeller"), () -> new Item(new Item.Properties()));
    public static final ItemEntry<Item> IRON_SHEET =
            new ItemEntry<>(Create.asResource("iron_sheet"), () -> new Item(new Item.Properties()));
    public static final ItemEntry<Item> COPPER_SHEET =
            new ItemEntry<>(Create.asResource("copper_sheet"), () -> new Item(new Item.Properties()));
    public static final ItemEntry<Item> GOLDEN_SHEET =
            new ItemEntry<>(Create.asResource("golden_sheet"), () -> new Item(new Item.Properties()));

    static void register() {
        BLAZE_BURNER.register();
        EMPTY_BLAZE_BURNER.register();
        DEPOT.register();
        ENCASED_FAN.register();
        WRENCH.register();
        PROPELLER.register();
        IRON_SHEET.register();
        COPPER_SHEET.register();
        GOLDEN_SHEET.register();
    }
}
