package unnamed;

/** Stands in for a KDBX XML text writer lambda's captured text, as DispatchFunction tag 6 reads it. */
public final class TextItem {
    public final String value;

    public TextItem(String value) {
        this.value = value;
    }
}
