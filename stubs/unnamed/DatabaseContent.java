package unnamed;

import java.util.List;

/** Stands in for the KDBX library's DatabaseContent: the metadata, the root group and the deleted objects. */
public final class DatabaseContent {
    public final Meta meta;
    public final Group group;
    public final List deletedObjects;

    public DatabaseContent(Meta meta, Group group, List deletedObjects) {
        this.meta = meta;
        this.group = group;
        this.deletedObjects = deletedObjects;
    }
}
