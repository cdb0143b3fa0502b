// Stand-in for Minecraft's vanilla creative tabs, registered by id.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = register("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = register("ingredients");

    private static ResourceKey<CreativeModeTab> register(String name) {
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(name));
        // Each tab here is an empty object with no title, icon or contents, unlike vanilla's built
        // tabs.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, key, new CreativeModeTab());
        return key;
    }
}
