package unnamed;

/** Stands in for a KDBX XML value writer lambda's captured value, as DispatchFunction tag 7 reads it. */
public final class ValueItem {
    public final Object value;

    public ValueItem(Object value) {
        this.value = value;
    }
}
