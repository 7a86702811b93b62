package unnamed;

import okio.ByteString;

/** Stands in for the KDBX library's header constants: the end-of-header field value. */
public final class HeaderConstants {
    public static final ByteString END_OF_HEADER = ByteString.of(new byte[] {'\r', '\n', '\r', '\n'});

    private HeaderConstants() {}
}
