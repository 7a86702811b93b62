package unnamed;

/** Stands in for okio's checkOffsetAndCount: count bytes from offset must lie inside size. */
public final class Bounds {
    private Bounds() {}

    public static void checkOffsetAndCount(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }
}
