package unnamed;

/** Stands in for the KDBX library's EntryValue.Plain. */
public final class PlainString extends FieldValue {
    private final String text;

    public PlainString(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
