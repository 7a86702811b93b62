package unnamed;

/** Stands in for the KDBX library's EntryValue.Encrypted: the text kept masked until it is written. */
public final class ProtectedString extends FieldValue {
    private final XorBytes value;

    public ProtectedString(XorBytes value) {
        this.value = value;
    }

    @Override
    public String getText() {
        return value.getText();
    }
}
