package unnamed;

import java.util.Map;

/** Stands in for the KDBX library's XML encoding context as the XML writers read it: the format and the inner stream. */
public abstract class PwDatabase extends BinaryPool implements WriteContext {
    public final FormatVersion formatVersion;
    public final InnerStream protectedStream;

    protected PwDatabase(FormatVersion formatVersion, Map binaries, InnerStream protectedStream) {
        super(binaries);
        this.formatVersion = formatVersion;
        this.protectedStream = protectedStream;
    }
}
