package unnamed;

/**
 * Stands in for the KDBX library's BinaryData: an attachment kept by its hash. getBytes is the
 * content, getRawBytes the stored form, isFlagSet its memory protection; the exporter reads the
 * content and the flag as getData and isProtected.
 */
public abstract class Binary {
    public final KeyId hash;

    protected Binary(KeyId hash) {
        this.hash = hash;
    }

    public abstract byte[] getBytes();

    public abstract boolean isFlagSet();

    public abstract byte[] getRawBytes();

    public final byte[] getData() {
        return getBytes();
    }

    public final boolean isProtected() {
        return isFlagSet();
    }

    /** The stored form, as the KDBX 3 binary pool writer (DispatchFunction tag 10) reads it. */
    public final byte[] bytes() {
        return getRawBytes();
    }
}
