package unnamed;

/** Stands in for the iterator of kotlin.enums.EnumEntries as DispatchFunction tag 11 names it. */
public final class IndexedIterator extends EntriesIterator {
    public IndexedIterator(EnumEntryList list, byte kind) {
        super(list, kind);
    }
}
