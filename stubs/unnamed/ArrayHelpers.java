package unnamed;

import kotlin.collections.ArraysKt;

/** Stands in for Kotlin's ByteArray.plus as the KDBX block MAC names it. */
public final class ArrayHelpers {
    private ArrayHelpers() {}

    public static byte[] concat(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }
}
