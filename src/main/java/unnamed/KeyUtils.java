package unnamed;

public final class KeyUtils {
    private KeyUtils() {}

    /** The SHA-256 of the bytes: the hash a KDBX binary is kept by (BinaryPayload). */
    public static byte[] sha256(byte[] bytes) {
        return HashUtils.sha256(bytes);
    }
}
