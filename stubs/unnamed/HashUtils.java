package unnamed;

import java.util.Arrays;

/** Stands in for the KDBX library's hash helpers: SHA-256, SHA-512, and wiping a key from memory. */
public final class HashUtils {
    private HashUtils() {}

    public static byte[] sha256(byte[] bytes) {
        return UtilsKt.bytesOf(bytes).digest("SHA-256").data;
    }

    public static byte[] sha512(byte[] bytes) {
        return UtilsKt.bytesOf(bytes).digest("SHA-512").data;
    }

    public static void wipe(byte[] bytes) {
        Arrays.fill(bytes, (byte) 0);
    }
}
