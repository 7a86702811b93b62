package unnamed;

import java.time.Instant;

/** Stands in for the KDBX library's CustomDataValue. */
public final class CustomDataItem {
    public final String value;
    public final Instant lastModified;

    public CustomDataItem(String value, Instant lastModified) {
        this.value = value;
        this.lastModified = lastModified;
    }
}
