package unnamed;

/** Stands in for the KDBX library's DatabaseHeader.Ver3x, which the exporter names in a branch that never runs: fields only, never built. */
public abstract class HeaderV3 implements DatabaseHeader {
    public ByteData streamStartBytes;
    public ByteData protectedStreamKey;
    public ByteData transformSeed;
    public long transformRounds;
    public InnerCipherType innerStreamCipher;
    public FormatVersion version;
}
