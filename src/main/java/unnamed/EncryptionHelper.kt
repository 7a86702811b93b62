/*
 * Turns text into a password-protected JSON envelope and back, deriving an AES key from the
 * password on every call. encrypt and decrypt share argon2id and the same AES-GCM setup. decrypt
 * takes its Argon2 costs from the envelope rather than the constants, so envelopes written with
 * other costs still open. decryptLegacy reads the older single-Base64 layout with its own key
 * derivation.
 */
package unnamed

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.crypto.generators.Argon2BytesGenerator
import org.bouncycastle.crypto.params.Argon2Parameters
import org.json.JSONObject

/**
 * Password-encrypted backups.
 *
 * Current envelope, UTF-8 JSON text: version 1, kdf "argon2id" with memory (KiB), iterations and
 * parallelism, and Base64 salt, nonce and ciphertext; the key is 32 bytes of Argon2id over the
 * password, the cipher AES-256-GCM with a 128-bit tag.
 *
 * Legacy envelope: Base64 of salt (16 bytes), IV (12 bytes) and AES-256-GCM ciphertext, the key
 * from PBKDF2WithHmacSHA256 over the password with 100,000 iterations.
 */
object EncryptionHelper {
    private const val MEMORY_KIB = 19456
    private const val ITERATIONS = 2
    private const val PARALLELISM = 1
    private const val LEGACY_ITERATIONS = 100_000

    /**
     * The password comes as bytes, so the caller chooses its encoding and keeps control of the
     * array after the call.
     */
    internal fun encrypt(text: String, password: ByteArray): String {
        val random = SecureRandom()
        // A fresh salt and nonce from SecureRandom on each call make the same text and password
        // give a different envelope every time.
        val salt = ByteArray(16).also { random.nextBytes(it) }
        val nonce = ByteArray(12).also { random.nextBytes(it) }
        // The cost constants are written into the envelope below, so changing them affects only
        // new envelopes.
        val key = argon2id(password, salt, MEMORY_KIB, ITERATIONS, PARALLELISM)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
        // doFinal appends the 16-byte GCM tag, so 10 bytes of UTF-8 text give 26 bytes of
        // ciphertext, which is 36 Base64 characters.
        return JSONObject()
            .put("version", 1)
            .put("kdf", "argon2id")
            .put("memory", MEMORY_KIB)
            .put("iterations", ITERATIONS)
            .put("parallelism", PARALLELISM)
            .put("salt", Base64.encodeToString(salt, Base64.NO_WRAP))
            .put("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP))
            .put("ciphertext", Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP))
            .toString()
    }

    /** Reverses KeystoreManager.encryptArgon2; a wrong password fails the GCM tag check. */
    @JvmStatic
    fun decrypt(content: String, password: ByteArray): String {
        // Content that is not JSON, or that lacks a needed field, throws JSONException before any
        // key is derived. Only salt, memory, iterations, parallelism, nonce and ciphertext are
        // used.
        val json = JSONObject(content)
        val key = argon2id(
            password, Base64.decode(json.getString("salt"), Base64.NO_WRAP),
            json.getInt("memory"), json.getInt("iterations"), json.getInt("parallelism")
        )
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, Base64.decode(json.getString("nonce"), Base64.NO_WRAP)))
        // A wrong password or altered data makes doFinal throw AEADBadTagException, so no partial
        // plaintext is returned.
        return String(cipher.doFinal(Base64.decode(json.getString("ciphertext"), Base64.NO_WRAP)), Charsets.UTF_8)
    }

    @JvmStatic
    fun decryptLegacy(content: String, password: String): String {
        // trim removes surrounding whitespace, such as a trailing newline, before decoding.
        val data = Base64.decode(content.trim(), Base64.NO_WRAP)
        // Bytes 0 to 15 are the salt, and 256 is the key length in bits, for AES-256.
        val spec = PBEKeySpec(password.toCharArray(), data.copyOfRange(0, 16), LEGACY_ITERATIONS, 256)
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // Bytes 16 to 27 are the IV, and everything from byte 28 is ciphertext plus tag. A 60-byte
        // blob leaves 32 bytes: 16 of text and 16 of tag. Under 28 decoded bytes makes copyOfRange
        // throw.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, data.copyOfRange(16, 28)))
        return String(cipher.doFinal(data, 28, data.size - 28), Charsets.UTF_8)
    }

    private fun argon2id(password: ByteArray, salt: ByteArray, memory: Int, iterations: Int, parallelism: Int): ByteArray {
        val generator = Argon2BytesGenerator()
        generator.init(
            Argon2Parameters.Builder(Argon2Parameters.ARGON2_id)
                .withVersion(Argon2Parameters.ARGON2_VERSION_13)
                .withSalt(salt)
                .withMemoryAsKB(memory)
                .withIterations(iterations)
                .withParallelism(parallelism)
                .build()
        )
        // The output is always 32 bytes, the AES-256 key size, whatever parameters are passed.
        val key = ByteArray(32)
        generator.generateBytes(password, key)
        return key
    }
}
