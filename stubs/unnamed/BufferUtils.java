package unnamed;

/** Stands in for okio's checkOffsetAndCount as the kept BinaryPayload names it. */
public final class BufferUtils {
    private BufferUtils() {}

    public static void checkBounds(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }
}
