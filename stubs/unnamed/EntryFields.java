package unnamed;

import java.util.Map;

/** Stands in for the KDBX library's EntryFields: an entry's string fields by key, in order. */
public final class EntryFields {
    public final Map values;

    public EntryFields(Map values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EntryFields && values.equals(((EntryFields) other).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
