package unnamed;

import java.time.Instant;

/** What TaskDispatcher kind 3 builds from its keys, the metadata's settings time and a name. Nothing creates kind 3. */
public final class Database {
    public final ContextKeys keys;
    public final Instant settings;
    public final String name;

    public Database(ContextKeys keys, Instant settings, String name) {
        this.keys = keys;
        this.settings = settings;
        this.name = name;
    }
}
