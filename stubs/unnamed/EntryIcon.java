package unnamed;

/** Stands in for the KDBX library's entry icon type, as the kept VaultEntry types its icon. */
public interface EntryIcon {
}
