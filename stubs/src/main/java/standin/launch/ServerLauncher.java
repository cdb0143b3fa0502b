// Stand-in for the dedicated server's main class: loads the mod, starts a world and runs console commands.
package standin.launch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

/** Usage: {@code ServerLauncher <world folder>}; the game folder (holding config/) is the world folder's parent, as on a dedicated server. */
public final class ServerLauncher {
    private ServerLauncher() {}

    public static void main(String[] arguments) throws IOException {
        if (arguments.length != 1) {
            System.err.println("usage: ServerLauncher <world folder>");
            System.exit(2);
        }
        Path world = Path.of(arguments[0]).toAbsolutePath().normalize();
        StandInGame game = StandInGame.boot(world.getParent());
        MinecraftServer server = game.startServer(world);
        System.out.println("Done! Type a command (e.g. cci burner list, reload, stop).");

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.isRunning() && (line = console.readLine()) != null) {
            line = line.strip();
            if (!line.isEmpty()) {
                server.runCommand(line);
                server.tickServer();
            }
        }
        if (server.isRunning()) {
            server.stopServer();
        }
    }
}
