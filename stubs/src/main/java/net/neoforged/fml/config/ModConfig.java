// Stand-in for FML's mod config: one spec bound to its TOML file, read, corrected and written with night-config.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;

import net.neoforged.fml.ModContainer;

public final class ModConfig {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Type type;
    private final IConfigSpec spec;
    private final String fileName;
    private Path fullPath;
    private CommentedConfig loaded;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.fileName = container.getModId() + "-" + type.extension() + ".toml";
    }

    public Type getType() {
        return type;
    }

    /**
     * Reads {@code <folder>/<fileName>}; a missing file is created with defaults and comments, and a
     * file with missing or invalid values is rewritten corrected (as FML does).
     */
    public void load(Path folder) {
        fullPath = folder.resolve(fileName);
        CommentedConfig config = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        boolean exists = Files.exists(fullPath);
        if (exists) {
            try (Reader reader = Files.newBufferedReader(fullPath, StandardCharsets.UTF_8)) {
                TomlFormat.instance().createParser().parse(reader, config, ParsingMode.REPLACE);
            } catch (IOException exception) {
                throw new UncheckedIOException("Cannot read config " + fullPath, exception);
            }
        }
        int corrected = spec.correct(config);
        loaded = config;
        if (!exists || corrected > 0) {
            save();
        }
        spec.acceptConfig(config);
    }

    /** Writes the current values back to the file. */
    public void save() {
        try {
            Files.createDirectories(fullPath.getParent());
            TomlFormat.instance().createWriter().write(loaded, fullPath, WritingMode.REPLACE, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            throw new UncheckedIOException("Cannot write config " + fullPath, exception);
        }
    }
}
