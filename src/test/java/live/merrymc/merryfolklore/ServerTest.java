package live.merrymc.merryfolklore;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A test on a stand-in server started afresh in a temporary game directory. */
abstract class ServerTest {
    @TempDir
    Path dir;

    TestServer server;

    @BeforeEach
    void startServer() throws Exception {
        // A fresh server for each test, so config and world changes never leak into the next.
        server = TestServer.start(dir);
    }

    /** The entities of a class in the overworld, in the order they were added. */
    <T> List<T> entities(Class<T> type) {
        return server.main.server().overworld().getEntities().stream().filter(type::isInstance).map(type::cast)
                .toList();
    }
}
