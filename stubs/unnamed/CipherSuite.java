package unnamed;

import java.util.UUID;

/** Stands in for the KDBX library's CipherId: the outer cipher by its KDBX UUID, with its IV length and JCE transformation. */
public enum CipherSuite {
    Aes(UUID.fromString("31c1f2e6-bf71-4350-be58-05216afc5aff"), 16, "AES/CBC/PKCS5Padding");

    public static final EnumEntryList ENTRIES = new EnumEntryList(values());

    public final UUID uuid;
    public final int ivLength;
    public final String transformation;

    CipherSuite(UUID uuid, int ivLength, String transformation) {
        this.uuid = uuid;
        this.ivLength = ivLength;
        this.transformation = transformation;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getIvLength() {
        return ivLength;
    }
}
