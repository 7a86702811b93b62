package unnamed;

import java.util.Objects;

/**
 * Stands in for Kotlin's Intrinsics.areEqual as the kept KDBX copies name it (VaultEntry). ResultKt,
 * Checks and KdbxUtils are the same under the names TimeData, TextNode and the exporter use.
 */
public class Equality {
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
