// Stand-in for Minecraft's built-in registries, plus the registry of registries that finds one by its key.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

/**
 * Each registry is created when this class loads and is listed in REGISTRY. Nothing here fills the
 * registries with vanilla's own entries or freezes them. Vanilla instead bootstraps its built-in
 * entries and freezes the registries before play, after which registering throws.
 */
public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    /**
     * Every registry by its key's location. Registries added later (NeoForge's fluid types,
     * condition codecs...) are registered here too, so DeferredRegister finds them all the same way.
     */
    public static final Registry<Registry<?>> REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));

    public static final DefaultedRegistry<Block> BLOCK = registerDefaulted(Registries.BLOCK, "air");
    public static final DefaultedRegistry<Fluid> FLUID = registerDefaulted(Registries.FLUID, "empty");
    public static final DefaultedRegistry<Item> ITEM = registerDefaulted(Registries.ITEM, "air");
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = registerDefaulted(Registries.ENTITY_TYPE, "pig");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registerSimple(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = registerSimple(Registries.RECIPE_TYPE);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = registerSimple(Registries.RECIPE_SERIALIZER);
    public static final Registry<SoundEvent> SOUND_EVENT = registerSimple(Registries.SOUND_EVENT);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = registerSimple(Registries.CREATIVE_MODE_TAB);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = registerSimple(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = registerSimple(Registries.PARTICLE_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = registerSimple(Registries.MOB_EFFECT);

    private static <T> Registry<T> registerSimple(ResourceKey<Registry<T>> key) {
        return Registry.register(REGISTRY, key.location(), new MappedRegistry<>(key));
    }

    private static <T> DefaultedRegistry<T> registerDefaulted(ResourceKey<Registry<T>> key, String defaultId) {
        return Registry.register(REGISTRY, key.location(), new DefaultedMappedRegistry<>(defaultId, key));
    }
}
