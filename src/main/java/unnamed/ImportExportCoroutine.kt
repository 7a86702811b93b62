/*
 * Runs two background jobs for view models. The security analysis loads every entry on the IO
 * dispatcher and keeps only non-deleted password entries. It then hands them to an audit on the
 * Default dispatcher and posts a report built from the lists that audit fills. The import reads a
 * file, decrypts it when a password is given, and parses it. It then prepares and imports the
 * entries, publishing progress and then success or failure through importState.
 */
package unnamed

import android.net.Uri
import com.welvino.passvault.data.enums.EntryType
import com.welvino.passvault.data.local.entity.PasswordEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PasswordAnalysisViewModel.runSecurityAnalysis() {
    val passwords = withContext(Dispatchers.IO) { repository.getAllEntriesSync() }

    val allPasswords = passwords.filter {
        it.type == EntryType.PASSWORD && !it.isDeleted
    }
    val weakPasswords = ArrayList<PasswordEntry>()
    val oldPasswords = ArrayList<PasswordEntry>()
    val passwordGroups = LinkedHashMap<String, ArrayList<PasswordEntry>>()
    // 180 days in milliseconds, which is 15,552,000,000. The cutoff subtracts this from the
    // current time.
    val sixMonthsInMillis = 180L * 24 * 60 * 60 * 1000
    val sixMonthsAgo = System.currentTimeMillis() - sixMonthsInMillis

    withContext(Dispatchers.Default) {
        // The audit gets its own copy of the filtered list. The three result containers are read
        // only after this block returns.
        PasswordAuditCoroutine(ArrayList(allPasswords), weakPasswords, passwordGroups, sixMonthsAgo, oldPasswords).run()
    }

    // groups sharing the same password with more than one entry
    val reusedGroups = passwordGroups.values.filter { it.size > 1 }
    analysisResult.postValue(
        SecurityReport(weakPasswords, reusedGroups.flatten(), oldPasswords, reusedGroups)
    )
    isLoading.postValue(false)
}

internal suspend fun ImportViewModel.runImport(uri: Uri, password: String, format: String) {
    try {
        // This is set directly, so the call must start on the main thread. Progress from the
        // import callback uses postValue instead.
        importState.value = ImportProgress(0, 0)
        val content = withContext(Dispatchers.IO) { readFileContent(uri) }

        val text = if (password.isNotEmpty()) {
            try {
                try {
                    EncryptionHelper.decrypt(content, password.toByteArray(Charsets.UTF_8))
                } catch (e: Exception) {
                    // fall back to the older encryption format
                    try {
                        EncryptionHelper.decryptLegacy(content, password)
                    } catch (e: Exception) {
                        // This message never reaches the caller unchanged. The outer catch wraps
                        // it, so every decryption failure surfaces as the outer message with this
                        // one as its cause.
                        throw Exception("Decryption failed. Invalid password or unknown format.")
                    }
                }
            } catch (e: Exception) {
                throw Exception("Decryption failed. Wrong password or not an encrypted file.", e)
            }
        } else {
            content
        }

        if (text.isBlank()) {
            throw Exception("No entries found or invalid file format.")
        }

        // Only the exact string "csv" picks the CSV parser. Any other value goes to parseEntries
        // together with the format.
        val entries = if (format == "csv") parseCsv(text) else parseEntries(text, format)
        if (entries.isEmpty()) {
            throw Exception("No entries found or invalid file format.")
        }

        val prepared = entries.map { prepareForImport(it) }
        val results = importEntries(prepared) { current, total ->
            importState.postValue(ImportProgress(current, total))
        }
        val successCount = results.count { it.isSuccess }
        // Posted like the progress above, so a progress update still queued cannot replace it.
        importState.postValue(ImportSuccess(successCount, results))
    } catch (e: Exception) {
        e.printStackTrace()
        importState.value = ImportError(e)
    }
}
