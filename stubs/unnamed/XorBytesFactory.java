package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/** Stands in for the KDBX library's EncryptedValue.Companion: masks a string's UTF-8 bytes with a fresh pad. */
public final class XorBytesFactory {
    private final SecureRandom random = new SecureRandom();

    public XorBytes fromString(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] pad = new byte[bytes.length];
        random.nextBytes(pad);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= pad[i];
        }
        return new XorBytes(bytes, pad);
    }
}
