package unnamed;

import okio.ByteString;

/** Stands in for the KDBX library's DatabaseHeader.Ver3x, which the exporter names in a branch that never runs: fields only, never built. */
public abstract class HeaderV3 implements DatabaseHeader {
    public ByteString streamStartBytes;
    public ByteString protectedStreamKey;
    public ByteString transformSeed;
    public long transformRounds;
    public InnerCipherType innerStreamCipher;
    public FormatVersion version;
}
