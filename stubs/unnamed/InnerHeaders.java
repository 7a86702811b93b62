package unnamed;

import java.util.Map;

import okio.ByteString;

/** Stands in for the KDBX library's InnerHeaderFields: the inner stream, its key, and the binaries. */
public final class InnerHeaders {
    public final InnerCipherType cipher;
    public final ByteString key;
    public final Map binaries;

    public InnerHeaders(InnerCipherType cipher, ByteString key, Map binaries) {
        this.cipher = cipher;
        this.key = key;
        this.binaries = binaries;
    }
}
