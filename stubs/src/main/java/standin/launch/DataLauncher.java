// Stand-in for NeoForge's data run (the runData launch): loads the mod and runs its data providers into a folder.
package standin.launch;

import java.nio.file.Path;

/** Usage: {@code DataLauncher <output folder> <game folder>}; the build runs it to write the mod's generated data. */
public final class DataLauncher {
    private DataLauncher() {}

    public static void main(String[] arguments) {
        if (arguments.length != 2) {
            System.err.println("usage: DataLauncher <output folder> <game folder>");
            System.exit(2);
        }
        StandInGame.boot(Path.of(arguments[1])).runDataGeneration(Path.of(arguments[0]).toAbsolutePath().normalize());
    }
}
