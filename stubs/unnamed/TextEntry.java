package unnamed;

/** Stands in for a KDBX XML text writer lambda's captured text, as DispatchFunction tags 3 and 6 read it. */
public final class TextEntry {
    public final String value;

    public TextEntry(String value) {
        this.value = value;
    }
}
