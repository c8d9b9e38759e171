package live.merrymc.merryfolklore;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.server.Main;

/**
 * Starts the stand-in server on a game directory and runs console lines, returning what they print.
 */
final class TestServer {
    final Main main;

    private TestServer(Main main) {
        this.main = main;
    }

    static TestServer start(Path gameDir, boolean client) throws Exception {
        // The client flag is only needed by tests that render.
        return new TestServer(Main.start(gameDir, client));
    }

    static TestServer start(Path gameDir) throws Exception {
        return start(gameDir, false);
    }

    /** Runs each line on the console; returns everything printed meanwhile, logged warnings included. */
    String run(String... lines) {
        // Both streams go into one buffer, so warnings and output stay in their printed order.
        PrintStream originalOut = System.out;
        PrintStream originalErr = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush with UTF-8, decoded with the same charset on return.
        PrintStream capture = new PrintStream(out, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        try {
            for (String line : lines) {
                main.console(line);
            }
        } finally {
            // Restored in finally, so a throwing line never leaves the capture installed.
            System.setOut(originalOut);
            System.setErr(originalErr);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Saves the entities, as "stop" does. */
    void stop() throws Exception {
        main.stop();
    }
}
