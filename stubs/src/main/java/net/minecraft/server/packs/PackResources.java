// Stand-in for Minecraft's pack resources: one pack's files by type, namespace and path.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;
import org.jetbrains.annotations.Nullable;

public interface PackResources extends AutoCloseable {
    @Nullable
    IoSupplier<InputStream> getResource(PackType type, ResourceLocation location);

    /** Every file under <type>/<namespace>/<path>/, by its id (namespace + path from the namespace folder). */
    void listResources(PackType type, String namespace, String path, ResourceOutput output);

    Set<String> getNamespaces(PackType type);

    @Override
    default void close() {
    }

    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }
}
