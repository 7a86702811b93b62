package unnamed;

import java.security.SecureRandom;

import okio.ByteString;

/** Stands in for the KDBX library's KdfParameters: the key derivation a KDBX 4 header names. */
public abstract class KdfParameters {
    public static ByteString randomBytes(SecureRandom random, int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return ByteString.of(bytes);
    }

    /** The transformed key: this derivation applied to the 32-byte composite key. */
    abstract byte[] transform(byte[] compositeKey);
}
