package unnamed;

/**
 * Stands in for the KDBX library's key transform: the composite key, the SHA-256 of the
 * passphrase's SHA-256, through the header's KDF. The first argument is the keystore service the
 * exporter passes along; it takes no part.
 */
public final class KeyTransformer {
    private KeyTransformer() {}

    public static byte[] transformKey(Object keystore, DatabaseHeader header, Credentials credentials) {
        return ((HeaderV4) header).kdfParameters.transform(HashUtils.sha256(credentials.passwordHash.getBytes()));
    }
}
