package unnamed;

import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

/** Stands in for the KDBX library's AES-KDF parameters: the key AES-ECB-encrypted rounds times under the seed, then SHA-256. */
public final class AesKdfParameters extends KdfParameters {
    public final ByteString uuid = UuidBytes.of(UUID.fromString("c9d9f39a-628a-4460-bf74-0d08c18a4fea"));
    public final long rounds;
    public final ByteString seed;

    public AesKdfParameters(long rounds, ByteString seed) {
        this.rounds = rounds;
        this.seed = seed;
    }

    @Override
    byte[] transform(byte[] compositeKey) {
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(seed.toByteArray(), "AES"));
            byte[] key = compositeKey.clone();
            for (long round = 0; round < rounds; round++) {
                aes.update(key, 0, key.length, key, 0);
            }
            return HashUtils.sha256(key);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
