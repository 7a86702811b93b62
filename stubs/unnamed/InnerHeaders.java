package unnamed;

import java.util.Map;

/** Stands in for the KDBX library's InnerHeaderFields: the inner stream, its key, and the binaries. */
public final class InnerHeaders {
    public final InnerCipherType cipher;
    public final ByteData key;
    public final Map binaries;

    public InnerHeaders(InnerCipherType cipher, ByteData key, Map binaries) {
        this.cipher = cipher;
        this.key = key;
        this.binaries = binaries;
    }
}
