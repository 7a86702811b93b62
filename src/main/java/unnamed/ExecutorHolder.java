package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;

/**
 * A closeable dispatcher backed by an executor.
 */
public abstract class ExecutorHolder extends TaskDispatcher implements Closeable, AutoCloseable {
    /**
     * Subclasses supply the executor. Closing comes from Closeable.
     */
    abstract public Executor getExecutor();
}
