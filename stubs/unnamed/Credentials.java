package unnamed;

/** Stands in for the KDBX library's Credentials: the passphrase's SHA-256, masked. The byte is Kotlin's default-argument mask (no key file). */
public final class Credentials {
    public final XorBytes passwordHash;

    public Credentials(XorBytes passwordHash, byte mask) {
        this.passwordHash = passwordHash;
    }
}
