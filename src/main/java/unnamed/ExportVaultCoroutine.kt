/*
 * Runs one vault export and reports its start, errors and success through the view model's export
 * status. It checks the keystore and loads every entry on the IO dispatcher. It then either builds
 * a KeePass file or serializes to the chosen format with optional encryption, and writes the
 * result to the output Uri on the IO dispatcher. Any exception along the way is posted as an error
 * rather than thrown.
 */
package unnamed

import android.net.Uri
import com.welvino.passvault.data.exporter.KeePassExporter
import com.welvino.passvault.data.model.ExportResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportVaultCoroutine(
    private val repository: BackupViewModel,
    private val format: String,
    private val password: String?,
    private val outputUri: Uri,
    private val encrypt: Boolean
) {
    suspend fun run() {
        // A zero progress value is posted first, so observers can show that the export has begun
        // before any work runs.
        repository._exportStatus.postValue(ExportProgress(0, 0))

        try {
            // The keystore is checked before any entry is read. If the key is not valid, an error
            // is posted and nothing is written.
            if (!KeystoreManager.validateKeystore()) {
                repository._exportStatus.postValue(ErrorResult(Exception("Android Keystore key is invalid. Some or all passwords cannot be decrypted.")))
                return
            }

            // get all entries
            val allEntries = withContext(Dispatchers.IO) {
                LoadEntriesCoroutine(repository, 0).run()
            }

            if (format == "kdbx") {
                // The kdbx path ignores the encrypt flag and passes a null password as an empty
                // string.
                val (data, result) = KeePassExporter.INSTANCE.export(allEntries, password ?: "") as Pair<ByteArray, ExportResult>
                withContext(Dispatchers.IO) {
                    repository.writeBytes(outputUri, data)
                }
                repository._exportStatus.postValue(ExportSuccess(result))
            } else {
                val providers = ExportCallback(repository)
                val result = CommonUtils.exportEntries(allEntries, format, providers)
                val outputData = if (encrypt) {
                    // If encrypt is true and the password is null, this throws. The catch below
                    // then posts that exception as an error.
                    KeystoreManager.encryptArgon2(result.serializedData, password!!.toByteArray())
                } else {
                    result.serializedData
                }
                withContext(Dispatchers.IO) {
                    repository.writeText(outputUri, outputData)
                }
                repository._exportStatus.postValue(ExportSuccess(result))
            }

        } catch (e: Exception) {
            repository._exportStatus.postValue(ErrorResult(e))
        }
    }
}
