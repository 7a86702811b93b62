package unnamed;

/** Stands in for the KDBX library's XML encoding context, as the kept MetadataWriter types it; PwDatabase is one. */
public interface WriteContext {
}
