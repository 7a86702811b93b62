package unnamed;

/** Stands in for the KDBX library's DatabaseElement: what a group or an entry is. */
public interface DatabaseNode {
}
