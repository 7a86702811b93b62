package unnamed;

/** Stands in for the KDBX library's KeePassDatabase.Ver3x, which the exporter names in a branch that never runs: fields only, never built. */
public abstract class DatabaseV3 {
    public HeaderV3 header;
    public DatabaseContent content;
}
