package unnamed;

import java.nio.charset.StandardCharsets;

/** Stands in for the KDBX library's EncryptedValue: bytes kept XORed with a random pad of the same length. */
public final class XorBytes {
    public static final XorBytesFactory Companion = new XorBytesFactory();

    private final byte[] masked;
    private final byte[] pad;

    public XorBytes(byte[] masked, byte[] pad) {
        this.masked = masked;
        this.pad = pad;
    }

    public byte[] getBytes() {
        byte[] plain = new byte[masked.length];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (masked[i] ^ pad[i]);
        }
        return plain;
    }

    public String getText() {
        return new String(getBytes(), StandardCharsets.UTF_8);
    }
}
