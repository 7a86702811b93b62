/*
 * Checks the crypto and strength helpers under Robolectric with a plain Application, so no app
 * start-up runs. AndroidKeyStoreProvider is installed before each test so KeystoreManager can
 * reach the AndroidKeyStore. The tests cover a keystore round trip and its failure once the key
 * entry is deleted, the password-based backup envelope, a legacy PBKDF2 envelope that only
 * decryptLegacy opens, and StrengthAnalyzer's scores and level boundaries.
 */
package com.welvino.passvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.Pair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.EncryptionHelper;
import unnamed.KeystoreManager;
import unnamed.StrengthAnalyzer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoTest {
    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void keystoreEncryptsUntilTheKeyIsDeleted() throws Exception {
        KeystoreManager.ensureKey();
        // encryptKeystore returns the ciphertext first and the IV second. Decrypting with an IV
        // taken from another encryption must throw rather than return other text.
        Pair<String, String> sealed = KeystoreManager.encryptKeystore("correct horse");
        assertNotEquals("correct horse", sealed.getFirst());
        assertEquals("correct horse", KeystoreManager.decryptKeystore(sealed.getFirst(), sealed.getSecond()));
        assertTrue(KeystoreManager.validateKeystore());
        String otherIv = KeystoreManager.encryptKeystore("x").getSecond();
        assertThrows(Exception.class, () -> KeystoreManager.decryptKeystore(sealed.getFirst(), otherIv));

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Deletes the alias that KeystoreManager's key is expected under, directly through the
        // KeyStore API. Afterwards validateKeystore must report false and the earlier ciphertext
        // must no longer decrypt.
        keyStore.deleteEntry("passvault_key_v1");
        assertFalse(KeystoreManager.validateKeystore());
        assertThrows(Exception.class, () -> KeystoreManager.decryptKeystore(sealed.getFirst(), sealed.getSecond()));
    }

    @Test
    public void backupEnvelopeOpensOnlyWithItsPassword() {
        // The same password bytes must open the envelope; "wrong" must throw rather than return
        // garbage.
        String sealed = KeystoreManager.encryptArgon2("[{\"title\":\"Mail\"}]", "s3cret".getBytes(StandardCharsets.UTF_8));
        assertEquals("[{\"title\":\"Mail\"}]", EncryptionHelper.decrypt(sealed, "s3cret".getBytes(StandardCharsets.UTF_8)));
        assertThrows(Exception.class, () -> EncryptionHelper.decrypt(sealed, "wrong".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void legacyEnvelopeOpensButIsNoCurrentEnvelope() throws Exception {
        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(salt);
        new SecureRandom().nextBytes(iv);
        // PBKDF2 with HMAC-SHA256, 100000 iterations and a 256-bit key. decryptLegacy must derive
        // its key the same way for the round trip to pass.
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec("old".toCharArray(), salt, 100_000, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] body = cipher.doFinal("legacy data".getBytes(StandardCharsets.UTF_8));
        // The legacy blob is the 16-byte salt, then the 12-byte IV, then the GCM output; 28 is 16
        // + 12. The 11 bytes of "legacy data" plus the 16-byte tag give a 27-byte body, so the
        // blob is 55 bytes before Base64 without line breaks.
        byte[] blob = new byte[28 + body.length];
        System.arraycopy(salt, 0, blob, 0, 16);
        System.arraycopy(iv, 0, blob, 16, 12);
        System.arraycopy(body, 0, blob, 28, body.length);
        String content = Base64.encodeToString(blob, Base64.NO_WRAP);

        // the import tries the current envelope first and falls back to the legacy one
        assertThrows(Exception.class, () -> EncryptionHelper.decrypt(content, "old".getBytes(StandardCharsets.UTF_8)));
        assertEquals("legacy data", EncryptionHelper.decryptLegacy(content, "old"));
        assertThrows(Exception.class, () -> EncryptionHelper.decryptLegacy(content, "new"));
    }

    @Test
    public void strengthLevelsAndTheWeakLine() {
        StrengthAnalyzer empty = StrengthAnalyzer.analyze("");
        assertEquals(0, empty.score);
        assertEquals("Very weak", StrengthAnalyzer.labelOf(empty.level));
        // Twenty identical letters count as 2 characters: round(2 × log2 26) = 9, which is level
        // 0.
        assertEquals(0, StrengthAnalyzer.analyze("aaaaaaaaaaaaaaaaaaaa").level);
        assertTrue(StrengthAnalyzer.analyze("password").score < 45);
        // Sixteen distinct characters from all four classes give a pool of 95 and 16 × log2 95 ≈
        // 105 bits. The score is capped at 100, which is level 4.
        assertEquals(4, StrengthAnalyzer.analyze("q7#Vt9!mZ2$pLx8&").level);

        // Each boundary is checked on both sides: 25, 45 and 85 are the first scores of levels 1,
        // 2 and 4.
        assertEquals(0, StrengthAnalyzer.levelOf(24));
        assertEquals(1, StrengthAnalyzer.levelOf(25));
        assertEquals(1, StrengthAnalyzer.levelOf(44));
        assertEquals(2, StrengthAnalyzer.levelOf(45));
        assertEquals(3, StrengthAnalyzer.levelOf(84));
        assertEquals(4, StrengthAnalyzer.levelOf(85));
        assertEquals("Strong", StrengthAnalyzer.labelOf(4));
    }
}
