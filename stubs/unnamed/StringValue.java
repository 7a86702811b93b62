package unnamed;

/** Stands in for the KDBX library's EntryValue as the exporter names it. */
public abstract class StringValue extends FieldValue {
}
