/*
 * Checks item tooltips and creative tab contents through the client view. Tooltip cases build
 * custom data by hand with lines, which nests the occupant under CreateCobblemonIntegrations and a
 * per-item key. The tab cases flip content toggles one after another on a single booted game, so
 * each check depends on the toggles set before it.
 */
package com.welvilia.createcobblemonintegrations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvilia.createcobblemonintegrations.registry.CCIItems;
import com.simibubi.create.AllItems;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import standin.launch.StandInClient;
import standin.launch.StandInGame;

/** The Ingredients tab per config, and tooltips naming an item's stored Pokémon and owner. */
class TooltipAndCreativeTabTest {
    @TempDir
    static Path gameDir;

    @Test
    void tooltipsShowStoredPokemonAndOwner() {
        StandInGame.boot(gameDir);
        CompoundTag named = occupant("Charmander");
        named.putString("OwnerName", "Ash");
        // An owner name is shown as it is stored.
        assertEquals(List.of("Burner Pokémon: Charmander", "Owner: Ash"), lines(AllItems.BLAZE_BURNER.get(), "BurnerOccupant", named));

        CompoundTag wild = occupant("Slugma");
        wild.putBoolean("WasWild", true);
        wild.putString("OwnerName", "Ash");
        // WasWild wins over a stored owner name, and the owner shows as Wild.
        assertEquals(List.of("Burner Pokémon: Slugma", "Owner: Wild"), lines(AllItems.BLAZE_BURNER.get(), "BurnerOccupant", wild));

        CompoundTag ownedUnnamed = occupant("Machop");
        // A blank owner name together with an owner UUID shows the Owned placeholder.
        ownedUnnamed.putString("OwnerName", " ");
        ownedUnnamed.putUUID("OwnerUuid", UUID.randomUUID());
        assertEquals(List.of("Infuser Pokémon: Machop", "Owner: Owned (recapture to show name)"),
                lines(CCIItems.INFUSER.get(), "InfuserOccupant", ownedUnnamed));

        // A tag with no species and no owner data still adds both lines, each reading Unknown.
        CompoundTag bare = new CompoundTag();
        bare.putInt("PartySlot", 2);
        assertEquals(List.of("Infuser Pokémon: Unknown", "Owner: Unknown"), lines(CCIItems.INFUSER.get(), "InfuserOccupant", bare));

        // An empty occupant tag adds no lines, and an infuser with no custom data has only its
        // name line.
        assertEquals(List.of(), lines(CCIItems.INFUSER.get(), "InfuserOccupant", new CompoundTag()));
        assertEquals(1, StandInClient.tooltip(new ItemStack(CCIItems.INFUSER.get())).size());
    }

    @Test
    void ingredientsTabListsBucketsAndPartsPerConfig() {
        StandInGame game = StandInGame.boot(gameDir);
        List<ItemStack> shown = game.buildCreativeTab(CreativeModeTabs.INGREDIENTS);
        // The tab holds 84 entries, split 16 + 68, and the last one is the master ball sheet.
        assertEquals(16 + 68, shown.size());
        assertTrue(shows(shown, CCIItems.MEDICINAL_BREW_BUCKET.get()) && shows(shown, CCIItems.MASTER_BALL_TOP.get()));
        assertTrue(shown.get(shown.size() - 1).is(CCIItems.MASTER_BALL_SHEET.get()));
        // The Tools and Utilities tab comes out empty.
        assertTrue(game.buildCreativeTab(CreativeModeTabs.TOOLS_AND_UTILITIES).isEmpty());

        // With fluids off, the buckets go but the sheets and parts stay.
        Config.CONTENT.enableFluids.set(false);
        shown = game.buildCreativeTab(CreativeModeTabs.INGREDIENTS);
        assertFalse(shows(shown, CCIItems.MAX_ELIXIR_BUCKET.get()));
        assertTrue(shows(shown, CCIItems.DIAMOND_SHEET.get()));

        // With the Poké Ball items also off, the tab is empty, so every entry left after the
        // fluids went depended on that toggle.
        Config.CONTENT.enablePokeballItems.set(false);
        assertTrue(game.buildCreativeTab(CreativeModeTabs.INGREDIENTS).isEmpty());

        // Showing disabled items brings back all 84 entries even with both content toggles still
        // off.
        Config.CONTENT.showDisabledItemsInCreativeTabs.set(true);
        assertEquals(16 + 68, game.buildCreativeTab(CreativeModeTabs.INGREDIENTS).size());
    }

    private static CompoundTag occupant(String species) {
        CompoundTag tag = new CompoundTag();
        tag.putString("SpeciesName", species);
        return tag;
    }

    /** The tooltip lines after the item's name, for an item holding the occupant under the key. */
    private static List<String> lines(Item item, String key, CompoundTag occupantTag) {
        CompoundTag root = new CompoundTag();
        root.put(key, occupantTag);
        CompoundTag data = new CompoundTag();
        data.put("CreateCobblemonIntegrations", root);
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        List<Component> tooltip = StandInClient.tooltip(stack);
        return tooltip.subList(1, tooltip.size()).stream().map(Component::getString).toList();
    }

    private static boolean shows(List<ItemStack> entries, Item item) {
        return entries.stream().anyMatch(stack -> stack.is(item));
    }
}
