package unnamed;

import java.util.UUID;

import okio.ByteString;

/** Stands in for the KDBX library's Argon2 variants: BouncyCastle's type and the KDBX KDF UUID. */
public enum KdfType {
    Argon2d(org.bouncycastle.crypto.params.Argon2Parameters.ARGON2_d, "ef636ddf-8c29-444b-91f7-a9a403e30a0c");

    public final int type;
    public final ByteString uuid;

    KdfType(int type, String uuid) {
        this.type = type;
        this.uuid = UuidBytes.of(UUID.fromString(uuid));
    }
}
