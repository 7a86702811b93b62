package unnamed

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.welvino.passvault.data.enums.ImportType
import com.welvino.passvault.data.model.ImportResult
import com.welvino.passvault.data.model.ImportStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Imports a file into the vault: reads it, decrypts it when a password is given, parses it in the
 * type's format and inserts the entries, then posts the counts or the error to status.
 */
class ImportFileCoroutine(
    private val viewModel: BackupViewModel,
    private val type: ImportType,
    private val uri: Uri,
    private val password: String?,
    private val status: MutableLiveData<UIStatus<ImportStats>>
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val content = withContext(Dispatchers.IO, AppCoroutine(viewModel, uri, null, 4.toByte()) as suspend CoroutineScope.() -> Any?) as String
            val text = if (password.isNullOrEmpty()) content else try {
                EncryptionHelper.decrypt(content, password.toByteArray(Charsets.UTF_8))
            } catch (e: Exception) {
                try {
                    EncryptionHelper.decryptLegacy(content, password)
                } catch (e: Exception) {
                    throw Exception("Decryption failed. Wrong password or not an encrypted file.", e)
                }
            }
            val entries = if (type == ImportType.PASSVAULT_CSV) viewModel.parseCsv(text) else viewModel.parseEntries(text, viewModel.formatOf(type))
            if (entries.isEmpty()) throw Exception("No entries found or invalid file format.")
            val results = ArrayList<ImportResult>()
            ImportPasswordsSuspendLambda(viewModel, entries.map { CommonUtils.toImportRecord(it) }, null, results).invoke(scope)
            val imported = results.count { it.success }
            status.postValue(UIStatus.Success(ImportStats(imported, results.size - imported)))
        } catch (e: Exception) {
            status.postValue(UIStatus.Error(e))
        }
    }
}
