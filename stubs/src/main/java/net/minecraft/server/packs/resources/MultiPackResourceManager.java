// Stand-in for Minecraft's multi-pack resource manager: resources merged from an ordered list of packs.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;

public class MultiPackResourceManager implements ResourceManager, AutoCloseable {
    private final PackType type;
    private final List<PackResources> packs;

    /** Packs bottom first: a later pack's file wins over an earlier one's. */
    public MultiPackResourceManager(PackType type, List<PackResources> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    /**
     * The server data of a world: first every class-path root holding a data/ folder (the mod's
     * own resources), then each folder in the world's datapacks/ folder that has a pack.mcmeta,
     * sorted by name.
     */
    public static MultiPackResourceManager forServerData(ClassLoader classLoader, Path datapacksFolder) {
        List<PackResources> packs = new ArrayList<>();
        List<Path> roots = classPathRoots(classLoader, PackType.SERVER_DATA.getDirectory());
        for (int i = 0; i < roots.size(); i++) {
            packs.add(new PathPackResources(roots.size() == 1 ? "mod_resources" : "mod_resources/" + i, roots.get(i)));
        }
        // Only unzipped folders are taken from datapacks/ here, while vanilla also loads .zip
        // packs from that folder.
        if (datapacksFolder != null && Files.isDirectory(datapacksFolder)) {
            try (Stream<Path> children = Files.list(datapacksFolder)) {
                children.filter(Files::isDirectory)
                        .filter(folder -> Files.isRegularFile(folder.resolve("pack.mcmeta")))
                        .sorted()
                        .forEach(folder -> packs.add(new PathPackResources("file/" + folder.getFileName(), folder)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new MultiPackResourceManager(PackType.SERVER_DATA, packs);
    }

    /** The class-path directories (or jar roots) that contain the given top-level folder. */
    private static List<Path> classPathRoots(ClassLoader classLoader, String folder) {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = classLoader.getResources(folder);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                Path folderPath = toPath(url.toURI());
                if (folderPath != null && folderPath.getParent() != null) {
                    roots.add(folderPath.getParent());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return new ArrayList<>(roots);
    }

    private static Path toPath(URI uri) throws IOException {
        if ("jar".equals(uri.getScheme())) {
            FileSystem fileSystem;
            try {
                fileSystem = FileSystems.newFileSystem(uri, Collections.emptyMap());
            } catch (FileSystemAlreadyExistsException e) {
                fileSystem = FileSystems.getFileSystem(uri);
            }
            return fileSystem.provider().getPath(uri);
        }
        return "file".equals(uri.getScheme()) ? Path.of(uri) : null;
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation location) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            var supplier = packs.get(i).getResource(type, location);
            if (supplier != null) {
                return Optional.of(new Resource(supplier));
            }
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        listResourceStacks(path, filter).forEach((id, stack) -> found.put(id, stack.get(stack.size() - 1)));
        return found;
    }

    @Override
    public Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        // Filter sections in pack.mcmeta are not applied here, so every pack's copy stays in the
        // stack; vanilla leaves out copies hidden by a higher pack's filter.
        Map<ResourceLocation, List<Resource>> found = new TreeMap<>();
        for (PackResources pack : packs) {
            for (String namespace : pack.getNamespaces(type)) {
                pack.listResources(type, namespace, path, (id, supplier) -> {
                    // Metadata files belong to the resource next to them, not listed on their own.
                    if (!id.getPath().endsWith(".mcmeta") && filter.test(id)) {
                        found.computeIfAbsent(id, ignored -> new ArrayList<>()).add(new Resource(supplier));
                    }
                });
            }
        }
        return found;
    }

    @Override
    public Stream<PackResources> listPacks() {
        return packs.stream();
    }

    @Override
    public void close() {
        packs.forEach(PackResources::close);
    }
}
