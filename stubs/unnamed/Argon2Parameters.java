package unnamed;

import okio.ByteString;
import org.bouncycastle.crypto.generators.Argon2BytesGenerator;

/** Stands in for the KDBX library's Argon2 parameters (memory in bytes, as the header keeps it), derived by BouncyCastle. */
public final class Argon2Parameters extends KdfParameters {
    public final ByteString uuid;
    public final KdfType variant;
    public final ByteString salt;
    public final int parallelism;
    public final long memory;
    public final long iterations;
    public final int version;
    public final ByteString secretKey;
    public final ByteString associatedData;

    public Argon2Parameters(KdfType variant, ByteString salt, int parallelism, long memory, long iterations, int version, ByteString secretKey, ByteString associatedData) {
        this.uuid = variant.uuid;
        this.variant = variant;
        this.salt = salt;
        this.parallelism = parallelism;
        this.memory = memory;
        this.iterations = iterations;
        this.version = version;
        this.secretKey = secretKey;
        this.associatedData = associatedData;
    }

    @Override
    byte[] transform(byte[] compositeKey) {
        org.bouncycastle.crypto.params.Argon2Parameters.Builder builder =
                new org.bouncycastle.crypto.params.Argon2Parameters.Builder(variant.type).withSalt(salt.toByteArray())
                        .withParallelism(parallelism).withMemoryAsKB((int) (memory / 1024)).withIterations((int) iterations)
                        .withVersion(version);
        if (secretKey != null) {
            builder.withSecret(secretKey.toByteArray());
        }
        if (associatedData != null) {
            builder.withAdditional(associatedData.toByteArray());
        }
        Argon2BytesGenerator generator = new Argon2BytesGenerator();
        generator.init(builder.build());
        byte[] key = new byte[32];
        generator.generateBytes(compositeKey, key);
        return key;
    }
}
