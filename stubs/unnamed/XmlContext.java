package unnamed;

import java.util.Map;

/**
 * Stands in for the KDBX library's XmlContext.Encode, the context the XML writers read: the format,
 * the binaries by hash, and the inner stream.
 */
public final class XmlContext {
    public final FormatVersion formatVersion;
    public final Map binaries;
    public final InnerStream protectedStream;

    public XmlContext(FormatVersion formatVersion, Map binaries, InnerStream protectedStream) {
        this.formatVersion = formatVersion;
        this.binaries = binaries;
        this.protectedStream = protectedStream;
    }
}
