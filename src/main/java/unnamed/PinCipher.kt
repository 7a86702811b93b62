/*
 * Forwards PIN protection to KeystoreManager: prepare makes sure its key exists, and encrypt
 * returns its result unchanged.
 */
package unnamed

/**
 * Protects the PIN for storage. The PIN is encrypted with the keystore key, not hashed, because
 * the unlock and change-PIN screens decrypt it to compare.
 */
object PinCipher {
    /**
     * JvmStatic lets Java code call PinCipher.prepare() directly instead of going through
     * INSTANCE.
     */
    @JvmStatic
    fun prepare() = KeystoreManager.ensureKey()

    /** Returns (cipher text, IV), both Base64. */
    @JvmStatic
    fun encrypt(pin: String): Pair<String, String> = KeystoreManager.encryptKeystore(pin)
}
