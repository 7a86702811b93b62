package unnamed;

/** Stands in for okio's Timeout. The exporter passes 0, no timeout, and nothing here waits. */
public final class WriteTimeout {
    public WriteTimeout(long timeoutNanos) {}
}
