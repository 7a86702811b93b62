package unnamed;

/** Stands in for the KDBX library's Signature: the two KDBX magic numbers 0x9AA2D903 and 0xB54BFB67, little-endian. */
public final class FileSignature {
    public static final FileSignature DEFAULT = new FileSignature(
            new ByteData(new byte[] {0x03, (byte) 0xD9, (byte) 0xA2, (byte) 0x9A}),
            new ByteData(new byte[] {0x67, (byte) 0xFB, 0x4B, (byte) 0xB5}));

    public final ByteData primary;
    public final ByteData secondary;

    public FileSignature(ByteData primary, ByteData secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
