package unnamed;

import java.util.Iterator;

/** Stands in for the iterator of kotlin.enums.EnumEntries. The byte is the merged class's kind; there is one. */
public final class EntriesIterator implements Iterator<Object> {
    private final Iterator<Object> entries;

    public EntriesIterator(EnumEntryList list, byte kind) {
        this.entries = list.iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        return entries.next();
    }
}
