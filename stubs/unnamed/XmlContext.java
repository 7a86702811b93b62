package unnamed;

import java.util.Map;

/** Stands in for the KDBX library's XmlContext.Encode, as the exporter builds it. */
public final class XmlContext extends PwDatabase {
    public XmlContext(FormatVersion formatVersion, Map binaries, InnerStream protectedStream) {
        super(formatVersion, binaries, protectedStream);
    }
}
