// Stand-in for FML's loading sequence: finds and constructs the mod, fires registration, loads configs and runs setup.
package standin.launch;

import com.cobblemon.mod.common.CobblemonItems;
import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.Create;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * One loaded game per JVM (registries and the game bus are global, as in the real game): tests and
 * {@link ServerLauncher} both call {@link #boot(Path)}.
 */
public final class StandInGame {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandInFML");
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    /** Registries filled first, in the game's order; registries not listed follow in the order mods created registers. */
    private static final List<ResourceLocation> REGISTRATION_ORDER = Stream.of(
            "neoforge:fluid_type", "minecraft:fluid", "minecraft:block", "minecraft:item", "minecraft:block_entity_type",
            "minecraft:recipe_type", "minecraft:recipe_serializer", "neoforge:condition_codecs", "neoforge:attachment_types",
            "minecraft:creative_mode_tab").map(ResourceLocation::parse).toList();

    private static StandInGame instance;

    private final Path gameDir;
    private final IEventBus modBus;

    private StandInGame(Path gameDir) {
        this.gameDir = gameDir;
        FMLEnvironment.dist = Dist.valueOf(System.getProperty("standin.dist", Dist.DEDICATED_SERVER.name()));
        // NeoForge's own registries join the root registry before any mod registers into them.
        NeoForgeRegistries.FLUID_TYPES.getClass();

        this.modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModDescription description = findMod();
        ModContainer container = new ModContainer(description.modId(), modBus);
        construct(description.modClass(), container);

        // Vanilla's, Create's and Cobblemon's own entries register before this mod's, as when the game loads them first.
        Bootstrap.bootStrap();
        Create.init();
        CobblemonItems.register();
        fireRegistration();
        for (ModConfig config : container.getConfigs()) {
            // Server configs are never loaded here, and startServer does not load them either,
            // unlike NeoForge, which loads them from the world's serverconfig folder when a server
            // starts.
            if (config.getType() != ModConfig.Type.SERVER && (config.getType() != ModConfig.Type.CLIENT || FMLEnvironment.dist.isClient())) {
                config.load(configDir());
            }
        }
        FMLCommonSetupEvent setup = modBus.post(new FMLCommonSetupEvent());
        setup.runEnqueuedWork();
        if (FMLEnvironment.dist.isClient()) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
        }
        LOGGER.info("Loaded mod {} ({}) on {}", description.modId(), description.modClass().getName(), FMLEnvironment.dist);
    }

    /** Loads the mod once; later calls return the same game whatever folder they name. */
    public static synchronized StandInGame boot(Path gameDir) {
        if (instance == null) {
            instance = new StandInGame(gameDir.toAbsolutePath());
        }
        return instance;
    }

    public Path configDir() {
        return gameDir.resolve("config");
    }

    /** Starts a server on a world folder (created when missing). */
    public MinecraftServer startServer(Path worldDir) {
        MinecraftServer server = new MinecraftServer(worldDir.toAbsolutePath());
        server.start();
        return server;
    }

    /** Asks every mod what a creative tab shows, as the game does when the tab is built. */
    public List<ItemStack> buildCreativeTab(ResourceKey<CreativeModeTab> tabKey) {
        return modBus.post(new BuildCreativeModeTabContentsEvent(tabKey)).getEntries();
    }

    /** A data-generation run: mods add providers, which then write their files under {@code outputDir}. */
    public void runDataGeneration(Path outputDir) {
        DataGenerator generator = new DataGenerator(outputDir);
        CompletableFuture<HolderLookup.Provider> lookupProvider =
                CompletableFuture.completedFuture(RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY));
        ExistingFileHelper existingFiles = new ExistingFileHelper();
        modBus.post(new GatherDataEvent(generator, lookupProvider, existingFiles, true));
        generator.run();
    }

    /** One client tick as seen by mods: Pre, then Post. */
    public void clientTick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** The level-drawing stages of one frame, each posted with the frame's pose stack. */
    public void renderLevelStages(PoseStack poseStack) {
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.FRAME_ORDER) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack));
        }
    }

    private void fireRegistration() {
        Set<ResourceLocation> order = new LinkedHashSet<>(REGISTRATION_ORDER);
        for (ResourceKey<? extends Registry<?>> key : DeferredRegister.targetedRegistries()) {
            order.add(key.location());
        }
        for (ResourceLocation registryName : order) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(registryName);
            if (registry == null) {
                if (!REGISTRATION_ORDER.contains(registryName)) {
                    throw new IllegalStateException("A DeferredRegister targets unknown registry " + registryName);
                }
                continue;
            }
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
    }

    private void construct(Class<?> modClass, ModContainer container) {
        try {
            Constructor<?> constructor = modClass.getDeclaredConstructors()[0];
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            Object[] arguments = new Object[parameterTypes.length];
            for (int index = 0; index < parameterTypes.length; index++) {
                Class<?> type = parameterTypes[index];
                if (type == IEventBus.class) {
                    arguments[index] = modBus;
                } else if (type == ModContainer.class) {
                    arguments[index] = container;
                } else if (type == Dist.class) {
                    arguments[index] = FMLEnvironment.dist;
                } else {
                    throw new IllegalStateException("Mod constructor parameter not supplied by the loader: " + type);
                }
            }
            constructor.setAccessible(true);
            constructor.newInstance(arguments);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot construct mod " + modClass.getName(), exception.getCause() != null ? exception.getCause() : exception);
        }
    }

    private record ModDescription(String modId, Class<?> modClass) {}

    /** The mod named by the first neoforge.mods.toml on the class path, and its @Mod class found in that root. */
    private static ModDescription findMod() {
        try {
            // Only the first neoforge.mods.toml found is used, and only the first [[mods]] entry
            // in it, so exactly one mod is loaded; the real loader loads every mod listed in every
            // manifest.
            Enumeration<URL> manifests = StandInGame.class.getClassLoader().getResources(MODS_TOML);
            while (manifests.hasMoreElements()) {
                URL manifest = manifests.nextElement();
                String modId;
                try (InputStream input = manifest.openStream()) {
                    CommentedConfig toml = TomlFormat.instance().createParser().parse(input);
                    List<Config> mods = toml.get("mods");
                    modId = mods.get(0).get("modId");
                }
                // Only mods in class folders are accepted; the real loader also loads mods
                // packaged as jar files.
                if (!"file".equals(manifest.getProtocol())) {
                    throw new IllegalStateException("Mods are loaded from class folders only: " + manifest);
                }
                Path root = Path.of(manifest.toURI()).getParent().getParent();
                String modClass = scanForMod(root, modId);
                if (modClass != null) {
                    return new ModDescription(modId, Class.forName(modClass, true, StandInGame.class.getClassLoader()));
                }
                throw new IllegalStateException("No @Mod(\"" + modId + "\") class under " + root);
            }
            throw new IllegalStateException("No " + MODS_TOML + " on the class path");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException | ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** Reads class files without loading them (as FML's scanner does) to find the one annotated @Mod(modId). */
    private static String scanForMod(Path root, String modId) throws IOException {
        String modDescriptor = "L" + Mod.class.getName().replace('.', '/') + ";";
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        List<String> found = new ArrayList<>();
        for (Path classFile : classFiles) {
            ClassReader reader = new ClassReader(Files.readAllBytes(classFile));
            reader.accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals(modDescriptor)) {
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if ("value".equals(name) && modId.equals(value)) {
                                found.add(reader.getClassName().replace('/', '.'));
                            }
                        }
                    };
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        }
        return found.isEmpty() ? null : found.get(0);
    }
}
