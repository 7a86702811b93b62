package unnamed;

/** Stands in for the KDBX library's BinaryData as the KDBX 3 binary pool writer reads it (DispatchFunction tag 10). */
public abstract class BinaryData {
    public abstract byte[] bytes();
}
