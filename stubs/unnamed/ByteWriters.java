package unnamed;

/** Stands in for the KDBX library's little-endian int writer (block indices and lengths). */
public final class ByteWriters {
    private ByteWriters() {}

    public static void putInt(byte[] target, int value, int offset) {
        for (int i = 0; i < 4; i++) {
            target[offset + i] = (byte) (value >>> (8 * i));
        }
    }
}
