// Stand-in for NeoForge's data-generation helper that knows which resource files already exist.
package net.neoforged.neoforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    private final List<Path> existingPacks;
    private final boolean enabled;

    /** @param existingPacks resource roots (folders holding data/ and assets/) to look in */
    public ExistingFileHelper(Collection<Path> existingPacks, boolean enabled) {
        this.existingPacks = List.copyOf(existingPacks);
        this.enabled = enabled;
    }

    /**
     * Whether {@code <root>/<packFolder>/<namespace>/<prefix>/<path><suffix>} exists in some pack, e.g.
     * {@code data/minecraft/tags/block/mineable/pickaxe.json}; always true when checks are disabled.
     */
    public boolean exists(ResourceLocation location, String packFolder, String suffix, String prefix) {
        if (!enabled) {
            return true;
        }
        for (Path pack : existingPacks) {
            if (Files.exists(pack.resolve(packFolder).resolve(location.getNamespace()).resolve(prefix).resolve(location.getPath() + suffix))) {
                return true;
            }
        }
        return false;
    }
}
