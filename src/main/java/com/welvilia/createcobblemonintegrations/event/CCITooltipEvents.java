/*
 * Adds tooltip lines for a creature stored in an item's custom data under the mod's root key, as
 * either a burner or an infuser occupant. onItemTooltip finds the occupant compound and passes it
 * to addOccupantTooltip. That method writes a species line, then either a wild marker or an owner
 * line from addOwnerTooltip. Nothing is added when the stack is empty, has no custom data or lacks
 * the root key.
 */
package com.welvilia.createcobblemonintegrations.event;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Event handler for displaying Pokemon information in item tooltips.
 * Shows stored burner or infuser Pokemon details when hovering over items that carry them.
 */
public class CCITooltipEvents {

    /**
     * These keys must match those that item and block data are stored under; if they differ, the
     * tooltip silently shows nothing.
     */
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String BURNER_OCCUPANT_KEY = "BurnerOccupant";
    private static final String INFUSER_OCCUPANT_KEY = "InfuserOccupant";
    private static final String SPECIES_NAME_KEY = "SpeciesName";
    private static final String OWNER_UUID_KEY = "OwnerUuid";
    private static final String OWNER_NAME_KEY = "OwnerName";
    private static final String WAS_WILD_KEY = "WasWild";

    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        if (stack.isEmpty()) {
            return;
        }

        // Check if this item has stored Pokemon data
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) {
            return;
        }

        // copyTag returns a copy, so reading it leaves the stack's own data untouched.
        CompoundTag rootTag = customData.copyTag();
        if (!rootTag.contains(CCI_ROOT_KEY)) {
            return;
        }

        CompoundTag cciTag = rootTag.getCompound(CCI_ROOT_KEY);
        // When both keys exist, the burner entry wins, so an item never shows two occupant blocks.
        if (cciTag.contains(BURNER_OCCUPANT_KEY)) {
            addOccupantTooltip(event, cciTag.getCompound(BURNER_OCCUPANT_KEY), "Burner Pokémon");
        } else if (cciTag.contains(INFUSER_OCCUPANT_KEY)) {
            addOccupantTooltip(event, cciTag.getCompound(INFUSER_OCCUPANT_KEY), "Infuser Pokémon");
        }
    }

    private static void addOccupantTooltip(ItemTooltipEvent event, CompoundTag occupantTag, String label) {
        // getCompound yields an empty compound when the value is not a compound, so such an
        // occupant adds no lines at all.
        if (occupantTag == null || occupantTag.isEmpty()) {
            return;
        }

        // Used only when the species key is absent; a stored empty string is shown as it is.
        String speciesName = "Unknown";

        if (occupantTag.contains(SPECIES_NAME_KEY)) {
            speciesName = occupantTag.getString(SPECIES_NAME_KEY);
        }

        // Add Pokemon label with species
        event.getToolTip().add(
            Component.literal(label + ": ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(speciesName).withStyle(ChatFormatting.AQUA))
        );

        // A wild occupant gets an "Owner: Wild" line and skips the owner lookup, even if owner
        // fields are stored.
        boolean wasWild = occupantTag.contains(WAS_WILD_KEY) && occupantTag.getBoolean(WAS_WILD_KEY);
        if (wasWild) {
            event.getToolTip().add(
                Component.literal("Owner: ").withStyle(ChatFormatting.DARK_GRAY)
                    .append(Component.literal("Wild").withStyle(ChatFormatting.GRAY))
            );
            return;
        }

        addOwnerTooltip(event, occupantTag);
    }

    /**
     * Uses the first case that applies: a non-blank stored name, then "Owned" when only a UUID is
     * stored, else "Unknown". For example, OwnerName "" with OwnerUuid set gives "Owned (recapture
     * to show name)".
     */
    private static void addOwnerTooltip(ItemTooltipEvent event, CompoundTag occupantTag) {
        if (occupantTag.contains(OWNER_NAME_KEY)) {
            String ownerName = occupantTag.getString(OWNER_NAME_KEY);
            if (!ownerName.isBlank()) {
                event.getToolTip().add(
                    Component.literal("Owner: ").withStyle(ChatFormatting.DARK_GRAY)
                        .append(Component.literal(ownerName).withStyle(ChatFormatting.GRAY))
                );
                return;
            }
        }

        // hasUUID only matches the int-array form that putUUID writes, so a UUID stored as a
        // string falls through to "Unknown".
        if (occupantTag.hasUUID(OWNER_UUID_KEY)) {
            event.getToolTip().add(
                Component.literal("Owner: ").withStyle(ChatFormatting.DARK_GRAY)
                    .append(Component.literal("Owned").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(" (recapture to show name)").withStyle(ChatFormatting.DARK_GRAY))
            );
        } else {
            event.getToolTip().add(
                Component.literal("Owner: ").withStyle(ChatFormatting.DARK_GRAY)
                    .append(Component.literal("Unknown").withStyle(ChatFormatting.GRAY))
            );
        }
    }
}
