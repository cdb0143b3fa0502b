/*
 * Boots the game with the mod and checks what loading leaves behind. It looks for the common
 * config file written under the game directory, the mod's entries in NeoForge and vanilla
 * registries, and the infuser's Create movement behaviour. The two helpers at the end build ids in
 * the mod's namespace and count registry keys that carry that namespace.
 */
package com.welvilia.createcobblemonintegrations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.InfuserMovementBehaviour;
import com.welvilia.createcobblemonintegrations.registry.CCIBlockEntities;
import com.welvilia.createcobblemonintegrations.registry.CCIBlocks;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.block.LiquidBlock;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import standin.launch.StandInGame;

/** The game loads the mod with its config, every registry entry and common setup. */
class ModLoadingTest {
    @TempDir
    static Path gameDir;

    @Test
    void loadsConfigRegistryEntriesAndMovementBehaviour() {
        // The boot alone must write the config file and fill the registries.
        StandInGame.boot(gameDir);

        assertTrue(Files.exists(gameDir.resolve("config/createcobblemonintegrations-common.toml")));

        assertEquals(16, countModEntries(NeoForgeRegistries.FLUID_TYPES));
        // The mod registers twice as many fluids as fluid types.
        assertEquals(32, countModEntries(BuiltInRegistries.FLUID));
        // Each of the four fluids needs a liquid block that can be replaced and a bucket item
        // named after the fluid with a _bucket suffix.
        for (String fluid : new String[] {"medicinal_brew", "full_restore", "max_elixir", "awakening"}) {
            assertInstanceOf(LiquidBlock.class, BuiltInRegistries.BLOCK.get(modId(fluid)));
            // The fluid name is passed as the failure message, so a failure names the fluid.
            assertTrue(BuiltInRegistries.BLOCK.get(modId(fluid)).defaultBlockState().canBeReplaced(), fluid);
            assertInstanceOf(BucketItem.class, BuiltInRegistries.ITEM.get(modId(fluid + "_bucket")));
        }
        for (String part : new String[] {"infuser", "pokeball_top"}) {
            // The part name is the failure message here as well.
            assertTrue(BuiltInRegistries.ITEM.containsKey(modId(part)), part);
        }
        assertTrue(BuiltInRegistries.BLOCK.containsKey(modId("infuser")));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(modId("infuser_interaction")));
        // The registered block entity type, given the infuser's default state, creates an
        // InfuserBlockEntity.
        assertInstanceOf(InfuserBlockEntity.class,
                CCIBlockEntities.INFUSER.get().create(BlockPos.ZERO, CCIBlocks.INFUSER.get().defaultBlockState()));
        assertNotNull(BuiltInRegistries.RECIPE_TYPE.get(modId("freezing")));
        assertNotNull(BuiltInRegistries.RECIPE_SERIALIZER.get(modId("freezing")));
        assertNotNull(NeoForgeRegistries.CONDITION_SERIALIZERS.get(modId("config_enabled")));

        // The movement behaviour registry maps the infuser block to the mod's own behaviour.
        assertInstanceOf(InfuserMovementBehaviour.class, MovementBehaviour.REGISTRY.get(CCIBlocks.INFUSER.get()));
    }

    private static ResourceLocation modId(String path) {
        return ResourceLocation.fromNamespaceAndPath(CreateCobblemonIntegrations.MOD_ID, path);
    }

    private static long countModEntries(Registry<?> registry) {
        // Keys are filtered by namespace alone, so every path registered under the mod id is
        // counted.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(CreateCobblemonIntegrations.MOD_ID)).count();
    }
}
