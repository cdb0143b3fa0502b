// Stand-in for NeoForge's event filling a creative tab; posted on each mod bus per tab.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public void accept(ItemLike item) {
        accept(new ItemStack(item));
    }

    /** Adds the stack unless an equal item (same item and data) is already shown, as the real tab refuses duplicates. */
    public void accept(ItemStack stack) {
        for (ItemStack entry : entries) {
            if (ItemStack.isSameItemSameComponents(entry, stack)) {
                throw new IllegalStateException("Accidentally adding the same item stack twice " + stack + " to a creative tab");
            }
        }
        entries.add(stack);
    }

    /** What the tab shows, in the order accepted. */
    public List<ItemStack> getEntries() {
        return List.copyOf(entries);
    }
}
