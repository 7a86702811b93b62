package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArraysKt;
import okio.BufferedSink;

/** Stands in for the KDBX library's encoder helpers that the exporter's inlined encoder calls. */
public final class KdbxEncoder {
    private static final int BLOCK_SIZE = 1 << 20;

    private KdbxEncoder() {}

    /** The binaries of the inner header, by hash, in the order their IDs number them. */
    public static Map collectBinaries(DatabaseV4 database) {
        return database.innerHeaders.binaries;
    }

    /**
     * The KDBX 4 payload: the data encrypted by the header's cipher under SHA-256(seed ‖ key), cut
     * into HMAC-SHA256 blocks (each MAC, length, data) and closed by an empty block.
     */
    public static void writeEncryptedPayload(BufferedSink sink, DatabaseHeader header, byte[] data, byte[] transformedKey, EnumEntryList ciphers) throws IOException {
        byte[] seedAndKey = ArraysKt.plus(header.getMasterSeed().toByteArray(), transformedKey);
        byte[] encrypted;
        try {
            CipherSuite suite = null;
            for (Object cipher : ciphers) {
                if (((CipherSuite) cipher).uuid.equals(header.getCipherId())) {
                    suite = (CipherSuite) cipher;
                }
            }
            Cipher cipher = Cipher.getInstance(suite.transformation);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HashUtils.sha256(seedAndKey), "AES"), new IvParameterSpec(header.getEncryptionIv().toByteArray()));
            encrypted = cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        byte[] hmacKey = HashUtils.sha512(ArraysKt.plus(seedAndKey, new byte[] {1}));
        int offset = 0;
        for (long index = 0; ; index++) {
            int length = Math.min(BLOCK_SIZE, encrypted.length - offset);
            byte[] block = Arrays.copyOfRange(encrypted, offset, offset + length);
            byte[] lengthBytes = new byte[4];
            ByteWriters.putInt(lengthBytes, length, 0);
            sink.write((byte[]) new DispatchFunction(hmacKey, (byte) 5).invoke(new DataBlock(index, length, block)));
            sink.write(lengthBytes);
            sink.write(block);
            offset += length;
            if (length == 0) {
                return;
            }
        }
    }
}
