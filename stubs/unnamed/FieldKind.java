package unnamed;

/** Stands in for the KDBX library's memory-protection flags as the MemoryProtection writer (DispatchFunction tag 11) walks them. */
public enum FieldKind {
    Title("ProtectTitle"), UserName("ProtectUserName"), Password("ProtectPassword"), Url("ProtectURL"), Notes("ProtectNotes");

    public static final EnumEntryList ENTRIES = new EnumEntryList(values());

    public final String tagName;

    FieldKind(String tagName) {
        this.tagName = tagName;
    }
}
