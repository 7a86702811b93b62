package unnamed;

import java.time.Instant;
import java.util.UUID;

/** Stands in for the KDBX library's DeletedObject. */
public final class DeletedObject {
    public final UUID id;
    public final Instant deletionTime;

    public DeletedObject(UUID id, Instant deletionTime) {
        this.id = id;
        this.deletionTime = deletionTime;
    }
}
