package unnamed;

/** Stands in for the KDBX library's EntryValue.Encrypted: a field written protected through the inner stream. */
public interface ProtectedFieldValue {
    String getText();
}
