package unnamed;

import java.time.Instant;

/** Stands in for the KDBX library's CustomIcon, as far as TaskDispatcher kind 2 reads it. */
public final class CustomIcon {
    public final Instant lastModified;

    public CustomIcon(Instant lastModified) {
        this.lastModified = lastModified;
    }
}
