package unnamed;

import java.util.Map;

/** Stands in for the KDBX library's EntryFields as the exporter names it. */
public final class EntryStrings extends EntryFields {
    public EntryStrings(Map values) {
        super(values);
    }
}
