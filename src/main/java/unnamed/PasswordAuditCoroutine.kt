/*
 * Decrypts each entry's password once and sorts the entry into the caller's weak, stale and
 * grouped-by-password collections, filling them in place.
 */
package unnamed

import com.welvino.passvault.data.local.entity.PasswordEntry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.yield

class PasswordAuditCoroutine(
    private val entries: ArrayList<PasswordEntry>,
    private val weakEntries: ArrayList<PasswordEntry>,
    private val groupedByPassword: LinkedHashMap<String, ArrayList<PasswordEntry>>,
    private val staleCutoff: Long,
    private val staleEntries: ArrayList<PasswordEntry>
) {
    suspend fun run() {
        KeystoreManager.ensureKey()

        for (entry in entries) {
            try {
                val plain = KeystoreManager.decryptKeystore(entry.passwordCipher, entry.passwordIv)
                val entropy = StrengthAnalyzer.analyze(plain)
                // A strength score below 45 marks the entry as weak. For example, 44 counts as
                // weak and 45 does not.
                if (entropy.score < 45) weakEntries.add(entry)
                if (plain.isNotEmpty()) {
                    // Entries with the same non-empty plaintext share one bucket, and buckets keep
                    // their first-seen order.
                    groupedByPassword.getOrPut(plain) { ArrayList() }.add(entry)
                }
                if (entry.updatedAt < staleCutoff) staleEntries.add(entry)
                // Yielding after each entry lets cancellation take effect. The rethrow above makes
                // that stop the loop instead of skipping one entry.
                yield()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // an entry that fails is skipped
            }
        }
    }
}
