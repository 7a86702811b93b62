package unnamed;

/** Stands in for okio's checkOffsetAndCount as the kept BinaryPayload names it. */
public final class BufferUtils {
    private BufferUtils() {}

    public static void checkBounds(long size, long offset, long count) {
        Bounds.checkOffsetAndCount(size, offset, count);
    }
}
