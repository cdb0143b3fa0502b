// Stand-in for NeoForge's block tag provider: collects block tags in addTags and writes data/<ns>/tags/block/*.json.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import org.jetbrains.annotations.Nullable;

public abstract class BlockTagsProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final String modId;
    private final Map<TagKey<Block>, List<ResourceLocation>> builders = new LinkedHashMap<>();

    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId,
            @Nullable ExistingFileHelper existingFileHelper) {
        // The file helper is ignored here; NeoForge uses it to check that tag files referenced by
        // a tag exist.
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/block");
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    /** The entries of a tag this provider writes; tags are added to (not replaced) when the pack loads. */
    protected IntrinsicTagAppender tag(TagKey<Block> tag) {
        return new IntrinsicTagAppender(builders.computeIfAbsent(tag, key -> new ArrayList<>()));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            addTags(provider);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (Map.Entry<TagKey<Block>, List<ResourceLocation>> tag : builders.entrySet()) {
                JsonArray values = new JsonArray();
                tag.getValue().forEach(id -> values.add(id.toString()));
                JsonObject json = new JsonObject();
                json.add("values", values);
                writes.add(DataProvider.saveStable(output, json, pathProvider.json(tag.getKey().location())));
            }
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        // NeoForge names this provider "Tags for minecraft:block mod id" followed by the mod id.
        return "Block Tags: " + modId;
    }

    /** Adds blocks to one tag by their registry ids. */
    public static class IntrinsicTagAppender {
        private final List<ResourceLocation> entries;

        IntrinsicTagAppender(List<ResourceLocation> entries) {
            this.entries = entries;
        }

        public IntrinsicTagAppender add(Block... blocks) {
            for (Block block : blocks) {
                ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
                if (id == null) {
                    throw new IllegalStateException("Unregistered block in tag: " + block);
                }
                entries.add(id);
            }
            return this;
        }
    }
}
