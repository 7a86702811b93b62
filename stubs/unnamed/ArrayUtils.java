package unnamed;

import java.util.Arrays;

/** Stands in for Kotlin's ByteArray.copyOfRange as the kept BinaryPayload names it. */
public final class ArrayUtils {
    private ArrayUtils() {}

    public static byte[] copyOfRange(byte[] bytes, int from, int to) {
        return Arrays.copyOfRange(bytes, from, to);
    }
}
