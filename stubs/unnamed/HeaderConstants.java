package unnamed;

/** Stands in for the KDBX library's header constants: the end-of-header field value. */
public final class HeaderConstants {
    public static final ByteData END_OF_HEADER = new ByteData(new byte[] {'\r', '\n', '\r', '\n'});

    private HeaderConstants() {}
}
