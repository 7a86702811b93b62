package unnamed;

/** Stands in for the KDBX library's memory-protection flags, one per standard field, with their Meta tag. */
public enum ProtectedField {
    Title("ProtectTitle"), UserName("ProtectUserName"), Password("ProtectPassword"), Url("ProtectURL"), Notes("ProtectNotes");

    public static final EnumEntryList ENTRIES = new EnumEntryList(values());

    public final String tagName;

    ProtectedField(String tagName) {
        this.tagName = tagName;
    }
}
