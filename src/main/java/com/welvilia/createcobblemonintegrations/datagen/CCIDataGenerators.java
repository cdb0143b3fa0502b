/*
 * Registers two server-side data providers when data generation gathers them. The first is a
 * recipe generator. The second is a block tag provider that makes the infuser block mineable with
 * a pickaxe. Both write through the generator's shared pack output, and the tag provider also gets
 * the event's lookup provider and existing-file helper.
 */
package com.welvilia.createcobblemonintegrations.datagen;

import com.welvilia.createcobblemonintegrations.registry.CCIBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.jetbrains.annotations.Nullable;

public class CCIDataGenerators {
    /**
     * Passing event.includeServer() as the flag means neither provider runs when only client
     * assets are being generated.
     */
    public static void gatherData(GatherDataEvent event) {
        event.getGenerator().addProvider(
                event.includeServer(),
                new CCIRecipeProvider(event.getGenerator().getPackOutput()));
        event.getGenerator().addProvider(
                event.includeServer(),
                new CCIBlockTagsProvider(event.getGenerator().getPackOutput(), event.getLookupProvider(), event.getExistingFileHelper()));
    }

    private static class CCIBlockTagsProvider extends BlockTagsProvider {
        public CCIBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                @Nullable ExistingFileHelper existingFileHelper) {
            super(output, lookupProvider, "createcobblemonintegrations", existingFileHelper);
        }

        @Override
        protected void addTags(HolderLookup.Provider provider) {
            tag(BlockTags.MINEABLE_WITH_PICKAXE).add(CCIBlocks.INFUSER.get());
        }
    }
}
