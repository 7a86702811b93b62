package unnamed;

import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.engines.ChaCha7539Engine;
import org.bouncycastle.crypto.engines.Salsa20Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Stands in for the KDBX library's inner random stream, by BouncyCastle. Kind 0 is ChaCha20 (key and
 * nonce from the SHA-512 of the key), kind 1 Salsa20 (the SHA-256 of the key, the fixed KDBX nonce).
 * One key stream runs through every value, so values must pass in document order.
 */
public final class InnerStream {
    private static final byte[] SALSA20_NONCE = {(byte) 0xE8, 0x30, 0x09, 0x4B, (byte) 0x97, 0x20, 0x5D, 0x2A};

    private final StreamCipher cipher;

    public InnerStream(byte[] key, byte kind) {
        if (kind == 0) {
            byte[] hash = HashUtils.sha512(key);
            cipher = new ChaCha7539Engine();
            cipher.init(true, new ParametersWithIV(new KeyParameter(hash, 0, 32), hash, 32, 12));
        } else {
            cipher = new Salsa20Engine();
            cipher.init(true, new ParametersWithIV(new KeyParameter(HashUtils.sha256(key)), SALSA20_NONCE));
        }
    }

    public byte[] process(byte[] data) {
        byte[] out = new byte[data.length];
        cipher.processBytes(data, 0, data.length, out, 0);
        return out;
    }
}
