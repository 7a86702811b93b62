package unnamed;

/** Stands in for the KDBX library's BasicField: the standard entry fields. */
public enum BasicField {
    Title, UserName, Password, Url, Notes
}
