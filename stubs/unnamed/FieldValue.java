package unnamed;

/** Stands in for the KDBX library's EntryValue: the text of an entry field. */
public abstract class FieldValue {
    public abstract String getText();
}
