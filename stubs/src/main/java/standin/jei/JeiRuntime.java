// Stand-in for JEI's loader: finds @JeiPlugin classes, runs their register phases and keeps the results.
package standin.jei;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays JEI's part at client start: plugin discovery by annotation (read from class files, the
 * classes are not loaded for the scan), then categories, recipes and catalysts, each phase for all
 * plugins. A plugin that throws is logged and recorded, and the other plugins go on, as in JEI.
 */
public final class JeiRuntime {
    private static final Logger LOGGER = LoggerFactory.getLogger("JEI");
    private static final String JEI_PLUGIN_DESCRIPTOR = "Lmezz/jei/api/JeiPlugin;";

    private final List<IModPlugin> plugins;
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    private final List<Throwable> errors = new ArrayList<>();
    /**
     * These helpers yield only a gui helper whose one method makes blank drawables; JEI's gui
     * helper also builds textured, animated and item-icon drawables, and its helpers offer more
     * than a gui helper.
     */
    private final IJeiHelpers jeiHelpers = () -> BlankDrawable::new;

    private JeiRuntime(List<IModPlugin> plugins) {
        this.plugins = List.copyOf(plugins);
    }

    /** Finds the plugins under the package (e.g. "com.welvilia") on the class loader and runs them. */
    public static JeiRuntime start(ClassLoader classLoader, String packageName) {
        List<IModPlugin> found = new ArrayList<>();
        // Discovery here walks one package tree on one class loader and runs plugins in sorted
        // class-name order; JEI instead finds @JeiPlugin classes across all loaded mods through
        // the mod loader's annotation scan data.
        for (String className : findPluginClassNames(classLoader, packageName)) {
            try {
                Class<?> pluginClass = Class.forName(className, true, classLoader);
                found.add((IModPlugin) pluginClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
                LOGGER.error("Failed to load JEI plugin {}", className, e);
            }
        }
        return start(found);
    }

    public static JeiRuntime start(List<IModPlugin> plugins) {
        JeiRuntime runtime = new JeiRuntime(plugins);
        runtime.run();
        return runtime;
    }

    /** Class names (sorted) in the package tree whose class file carries @JeiPlugin. */
    public static List<String> findPluginClassNames(ClassLoader classLoader, String packageName) {
        String packagePath = packageName.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = classLoader.getResources(packagePath);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    Path base = Paths.get(root.toURI());
                    Path classRoot = base;
                    for (int i = 0; i < packagePath.split("/").length; i++) {
                        classRoot = classRoot.getParent();
                    }
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                            try (InputStream in = Files.newInputStream(file)) {
                                if (hasPluginAnnotation(in)) {
                                    names.add(toClassName(classRoot.relativize(file).toString().replace('\\', '/')));
                                }
                            }
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (entry.getName().startsWith(packagePath + "/") && entry.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                if (hasPluginAnnotation(in)) {
                                    names.add(toClassName(entry.getName()));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not scan " + packageName + " for JEI plugins", e);
        }
        return new ArrayList<>(names);
    }

    private static String toClassName(String classFilePath) {
        return classFilePath.substring(0, classFilePath.length() - ".class".length()).replace('/', '.');
    }

    private static boolean hasPluginAnnotation(InputStream classFile) throws IOException {
        boolean[] found = {false};
        new ClassReader(classFile).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (JEI_PLUGIN_DESCRIPTOR.equals(descriptor)) {
                    found[0] = true;
                }
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return found[0];
    }

    private void run() {
        IRecipeCategoryRegistration categoryRegistration = new IRecipeCategoryRegistration() {
            @Override
            public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
                for (IRecipeCategory<?> category : recipeCategories) {
                    if (categories.containsKey(category.getRecipeType())) {
                        throw new IllegalArgumentException("Duplicate recipe category: " + category.getRecipeType());
                    }
                    categories.put(category.getRecipeType(), category);
                }
            }

            @Override
            public IJeiHelpers getJeiHelpers() {
                return jeiHelpers;
            }
        };
        IRecipeRegistration recipeRegistration = new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipeList) {
                requireCategory(recipeType);
                for (T recipe : recipeList) {
                    if (!recipeType.getRecipeClass().isInstance(recipe)) {
                        throw new IllegalArgumentException("Recipe " + recipe + " is not a " + recipeType.getRecipeClass());
                    }
                }
                recipes.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(recipeList);
            }

            @Override
            public IJeiHelpers getJeiHelpers() {
                return jeiHelpers;
            }
        };
        IRecipeCatalystRegistration catalystRegistration = new IRecipeCatalystRegistration() {
            @Override
            public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
                for (RecipeType<?> recipeType : recipeTypes) {
                    requireCategory(recipeType);
                    catalysts.computeIfAbsent(recipeType, type -> new ArrayList<>()).add(ingredient);
                }
            }

            @Override
            public IJeiHelpers getJeiHelpers() {
                return jeiHelpers;
            }
        };
        // Only three registration phases run here; JEI also calls others on each plugin, such as
        // registerItemSubtypes, registerGuiHandlers and onRuntimeAvailable.
        forEachPlugin("registerCategories", plugin -> plugin.registerCategories(categoryRegistration));
        forEachPlugin("registerRecipes", plugin -> plugin.registerRecipes(recipeRegistration));
        forEachPlugin("registerRecipeCatalysts", plugin -> plugin.registerRecipeCatalysts(catalystRegistration));
    }

    private void requireCategory(RecipeType<?> recipeType) {
        if (!categories.containsKey(recipeType)) {
            throw new IllegalArgumentException("No recipe category registered for " + recipeType);
        }
    }

    private void forEachPlugin(String phase, java.util.function.Consumer<IModPlugin> action) {
        for (IModPlugin plugin : plugins) {
            try {
                action.accept(plugin);
            } catch (RuntimeException | LinkageError e) {
                LOGGER.error("Caught an error from mod plugin {} in {}", plugin.getClass().getName(), phase, e);
                errors.add(e);
            }
        }
    }

    public List<Throwable> getErrors() {
        return Collections.unmodifiableList(errors);
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> recipeType) {
        return (IRecipeCategory<T>) categories.get(recipeType);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> recipeType) {
        return (List<T>) List.copyOf(recipes.getOrDefault(recipeType, List.of()));
    }

    public List<ItemStack> getCatalysts(RecipeType<?> recipeType) {
        return List.copyOf(catalysts.getOrDefault(recipeType, List.of()));
    }

    /** Lays the recipe out through its category, as JEI does when the recipe is shown. */
    public <T> List<Slot> layoutRecipe(RecipeType<T> recipeType, T recipe) {
        List<Slot> slots = new ArrayList<>();
        // This builder records only each slot's role, position and item stacks; JEI's slot
        // builders also take fluids and other ingredient types, tooltips and slot backgrounds.
        IRecipeLayoutBuilder builder = (role, x, y) -> {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return new IRecipeSlotBuilder() {
                @Override
                public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
                    slot.items().addAll(Arrays.asList(ingredient.getItems()));
                    return this;
                }

                @Override
                public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
                    slot.items().add(itemStack);
                    return this;
                }
            };
        };
        IFocusGroup noFocus = () -> true;
        getCategory(recipeType).setRecipe(builder, recipe, noFocus);
        return slots;
    }

    /** Draws the recipe (background, then the category's own drawing) into a recording GuiGraphics. */
    public <T> GuiGraphics drawRecipe(RecipeType<T> recipeType, T recipe) {
        Minecraft minecraft = Minecraft.getInstance();
        GuiGraphics graphics = new GuiGraphics(minecraft, minecraft.renderBuffers().bufferSource());
        IRecipeCategory<T> category = getCategory(recipeType);
        IDrawable background = category.getBackground();
        if (background != null) {
            background.draw(graphics);
        }
        // This slots view is empty, while JEI hands the category views of the slots that setRecipe
        // laid out.
        IRecipeSlotsView slotsView = new IRecipeSlotsView() {
        };
        // The mouse position passed is fixed at 0, 0, whereas JEI passes the pointer's position
        // relative to the drawn recipe.
        category.draw(recipe, slotsView, graphics, 0, 0);
        return graphics;
    }

    /** One slot placed by a category: its role, position and the item stacks it cycles through. */
    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> items) {
    }

    /** JEI's blank drawable: a size and no pixels. */
    private record BlankDrawable(int width, int height) implements IDrawableStatic {
        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public void draw(net.minecraft.client.gui.GuiGraphics guiGraphics, int xOffset, int yOffset) {
        }
    }
}
