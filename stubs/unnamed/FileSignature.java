package unnamed;

import okio.ByteString;

/** Stands in for the KDBX library's Signature: the two KDBX magic numbers 0x9AA2D903 and 0xB54BFB67, little-endian. */
public final class FileSignature {
    public static final FileSignature DEFAULT = new FileSignature(
            ByteString.of(new byte[] {0x03, (byte) 0xD9, (byte) 0xA2, (byte) 0x9A}),
            ByteString.of(new byte[] {0x67, (byte) 0xFB, 0x4B, (byte) 0xB5}));

    public final ByteString primary;
    public final ByteString secondary;

    public FileSignature(ByteString primary, ByteString secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
