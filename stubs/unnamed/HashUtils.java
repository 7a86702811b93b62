package unnamed;

import java.util.Arrays;

import okio.ByteString;

/** Stands in for the KDBX library's hash helpers: SHA-256, SHA-512, and wiping a key from memory. */
public final class HashUtils {
    private HashUtils() {}

    public static byte[] sha256(byte[] bytes) {
        return ByteString.of(bytes).sha256().toByteArray();
    }

    public static byte[] sha512(byte[] bytes) {
        return ByteString.of(bytes).sha512().toByteArray();
    }

    public static void wipe(byte[] bytes) {
        Arrays.fill(bytes, (byte) 0);
    }
}
