// Stand-in for Minecraft's server: one world folder with an overworld, its data packs, reload listeners, commands and a task queue.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

public class MinecraftServer implements CommandSource, Executor {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);
    /** Where recipes live inside a data pack namespace (1.21: data/<ns>/recipe/). */
    private static final String RECIPE_FOLDER = "recipe";

    private final Path worldDir;
    private final RegistryAccess.Frozen registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private final RecipeManager recipeManager = new RecipeManager(registryAccess);
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final List<String> consoleMessages = new ArrayList<>();
    private final ServerLevel overworld;
    private MultiPackResourceManager resourceManager;
    private boolean running;
    private int tickCount;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this, Level.OVERWORLD);
    }

    /**
     * Brings the world up: its folder, ServerAboutToStartEvent, the data load (with every reload
     * listener), then command registration.
     */
    public void start() {
        try {
            Files.createDirectories(getWorldPath(LevelResource.DATAPACK_DIR));
        } catch (IOException exception) {
            throw new UncheckedIOException("Cannot create world folder " + worldDir, exception);
        }
        running = true;
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        reloadResources().join();
        registerCommands();
        LOGGER.info("Server started on {}", worldDir);
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.getId()).normalize();
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    public boolean isRunning() {
        return running;
    }

    /** Queues a task for the server thread; queued tasks run at the end of the current tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Queues a task; like execute's, it runs at the end of the current tick. */
    public void tell(TickTask task) {
        tasks.add(task);
    }

    public int getTickCount() {
        return tickCount;
    }

    /** One game tick: the overworld ticks, then the queued tasks run (including ones they queue). */
    public void tickServer() {
        tickCount++;
        overworld.tick(() -> true);
        runAllTasks();
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /**
     * Reads the data again: recipes (skipping those whose neoforge:conditions fail), then every
     * listener collected through AddReloadListenerEvent, each fully prepared then applied in order.
     */
    public CompletableFuture<Void> reloadResources() {
        MultiPackResourceManager previous = resourceManager;
        resourceManager = MultiPackResourceManager.forServerData(MinecraftServer.class.getClassLoader(), getWorldPath(LevelResource.DATAPACK_DIR));
        if (previous != null) {
            previous.close();
        }
        recipeManager.apply(readRecipes(resourceManager));
        List<PreparableReloadListener> listeners = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners();
        for (PreparableReloadListener listener : listeners) {
            // Each listener runs to completion on the calling thread, one after another, with a
            // no-op profiler. Vanilla runs all listeners' prepare steps together on a background
            // executor, then applies them on the server thread.
            listener.reload(CompletableFuture::completedFuture, resourceManager, InactiveProfiler.INSTANCE,
                    InactiveProfiler.INSTANCE, Runnable::run, Runnable::run).join();
        }
        LOGGER.info("Loaded data from {} with {} reload listeners", resourceManager.listPacks().toList(), listeners.size());
        return CompletableFuture.completedFuture(null);
    }

    private static Map<ResourceLocation, JsonElement> readRecipes(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> recipes = new LinkedHashMap<>();
        Map<ResourceLocation, Resource> files = manager.listResources(RECIPE_FOLDER, file -> file.getPath().endsWith(".json"));
        for (Map.Entry<ResourceLocation, Resource> file : files.entrySet()) {
            String path = file.getKey().getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getKey().getNamespace(),
                    path.substring(RECIPE_FOLDER.length() + 1, path.length() - ".json".length()));
            try (Reader reader = file.getValue().openAsReader()) {
                JsonElement json = JsonParser.parseReader(reader);
                if (json.isJsonObject() && !ICondition.conditionsMatched(json.getAsJsonObject(), ICondition.IContext.EMPTY)) {
                    LOGGER.debug("Skipping recipe {}: its conditions are not met", id);
                    continue;
                }
                recipes.put(id, json);
            } catch (IOException | RuntimeException exception) {
                LOGGER.error("Couldn't read recipe {}: {}", id, exception.getMessage());
            }
        }
        return recipes;
    }

    private void registerCommands() {
        CommandDispatcher<CommandSourceStack> dispatcher = commands.getDispatcher();
        dispatcher.register(Commands.literal("reload")
                .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(context -> {
                    context.getSource().sendSuccess(() -> Component.literal("Reloading!"), true);
                    // Blocks until the reload finishes. Vanilla's /reload returns at once and
                    // swaps the data in later.
                    reloadResources().join();
                    return 0;
                }));
        dispatcher.register(Commands.literal("stop")
                .requires(source -> source.hasPermission(Commands.LEVEL_OWNERS))
                .executes(context -> {
                    context.getSource().sendSuccess(() -> Component.literal("Stopping the server"), true);
                    stopServer();
                    return 1;
                }));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** The console's source: permission level 4, feedback printed (and kept, see {@link #consoleMessages()}). */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld, Commands.LEVEL_OWNERS, "Server", Component.literal("Server"), this, null);
    }

    /** Runs one console line (a leading "/" is allowed); returns the command's result, 0 on failure. */
    public int runCommand(String line) {
        return commands.performPrefixedCommand(createCommandSourceStack(), line);
    }

    /** Every message the console received, oldest first. */
    public List<String> consoleMessages() {
        return List.copyOf(consoleMessages);
    }

    public void stopServer() {
        if (!running) {
            return;
        }
        running = false;
        // Shutdown here only drains the task queue and closes the packs, whereas vanilla's
        // shutdown also saves players and levels.
        runAllTasks();
        if (resourceManager != null) {
            resourceManager.close();
        }
        LOGGER.info("Server stopped");
    }

    @Override
    public void sendSystemMessage(Component message) {
        String text = message.getString();
        consoleMessages.add(text);
        // Printed to standard output and kept in a list, whereas vanilla sends console feedback to
        // its logger.
        System.out.println(text);
    }

    @Override
    public boolean acceptsSuccess() {
        return true;
    }

    @Override
    public boolean acceptsFailure() {
        return true;
    }

    @Override
    public boolean shouldInformAdmins() {
        return false;
    }
}
