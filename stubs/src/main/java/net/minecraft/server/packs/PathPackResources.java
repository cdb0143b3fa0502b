// Stand-in for Minecraft's folder pack: a pack read from a directory (or a jar's root) holding data/<ns>/...
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;
import org.jetbrains.annotations.Nullable;

public class PathPackResources implements PackResources {
    private final String packId;
    private final Path root;

    public PathPackResources(String packId, Path root) {
        this.packId = packId;
        this.root = root;
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
        Path file = root.resolve(type.getDirectory()).resolve(location.getNamespace()).resolve(location.getPath());
        // A directory at this path gives null here, while vanilla checks only that the path exists
        // and so returns a supplier for it.
        return Files.isRegularFile(file) ? IoSupplier.create(file) : null;
    }

    @Override
    public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        Path namespaceRoot = root.resolve(type.getDirectory()).resolve(namespace);
        Path start = namespaceRoot.resolve(path);
        if (!Files.isDirectory(start)) {
            return;
        }
        List<Path> files;
        try (Stream<Path> walk = Files.walk(start)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Path file : files) {
            String relative = namespaceRoot.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
            // Files whose names are not valid ids are skipped, as vanilla does (with a warning there).
            ResourceLocation id = ResourceLocation.isValidPath(relative) && ResourceLocation.isValidNamespace(namespace)
                    ? ResourceLocation.fromNamespaceAndPath(namespace, relative) : null;
            if (id != null) {
                output.accept(id, IoSupplier.create(file));
            }
        }
    }

    @Override
    public Set<String> getNamespaces(PackType type) {
        Path typeRoot = root.resolve(type.getDirectory());
        Set<String> namespaces = new LinkedHashSet<>();
        if (!Files.isDirectory(typeRoot)) {
            return namespaces;
        }
        try (Stream<Path> children = Files.list(typeRoot)) {
            children.filter(Files::isDirectory)
                    .map(child -> child.getFileName().toString().replace("/", ""))
                    .filter(ResourceLocation::isValidNamespace)
                    .sorted()
                    .forEach(namespaces::add);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return namespaces;
    }

    @Override
    public String toString() {
        return "Pack[" + packId + " at " + root + "]";
    }
}
