// Stand-in for Minecraft's data generator: the providers of one run, run in order into one output folder.
package net.minecraft.data;

import com.mojang.logging.LogUtils;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;

public class DataGenerator {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path rootOutputFolder) {
        this.packOutput = new PackOutput(rootOutputFolder);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    /** Keeps the provider only when run is true (e.g. includeServer()). */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            providers.add(provider);
        }
        return provider;
    }

    /** Runs every provider to completion, in the order added, writing every file. */
    public void run() {
        for (DataProvider provider : providers) {
            long start = System.nanoTime();
            provider.run(CachedOutput.NO_CACHE).join();
            LOGGER.info("{} finished after {} ms", provider.getName(), (System.nanoTime() - start) / 1_000_000);
        }
    }
}
