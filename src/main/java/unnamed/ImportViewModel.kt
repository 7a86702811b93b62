package unnamed

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvino.passvault.data.enums.ImportType
import com.welvino.passvault.data.importer.KeePassImporter
import com.welvino.passvault.data.local.entity.PasswordEntry
import com.welvino.passvault.data.model.ImportRecord
import com.welvino.passvault.data.model.ImportResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The import dialog's view model, a BackupViewModel: reads the picked file, parses it in the chosen format and
 * inserts the entries, reporting each step in importState (see runImport).
 */
class ImportViewModel(application: Application) : BackupViewModel(application) {
    @JvmField
    val importState = MutableLiveData<ImportState>(ImportIdle)

    /** Runs on the main thread, which importState.value needs; the file work moves to IO. */
    fun importFile(uri: Uri, password: String, type: ImportType) {
        viewModelScope.launch {
            if (type == ImportType.KEEPASS_KDBX) runKdbxImport(uri, password) else runImport(uri, password, formatOf(type))
        }
    }

    fun readFileContent(uri: Uri): String =
        getApplication<Application>().contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }

    fun prepareForImport(entry: PasswordEntry): ImportRecord = CommonUtils.toImportRecord(entry)

    suspend fun importEntries(records: List<ImportRecord>, progress: (Int, Int) -> Unit): List<ImportResult> {
        val results = ArrayList<ImportResult>()
        withContext(Dispatchers.IO) { ImportPasswordsSuspendLambda(this@ImportViewModel, records, progress, results).invoke(this) }
        return results
    }

    /** A KDBX file is binary and opened with its own password, so it skips the text steps of runImport. */
    private suspend fun runKdbxImport(uri: Uri, password: String) {
        try {
            importState.value = ImportProgress(0, 0)
            val records = withContext(Dispatchers.IO) {
                getApplication<Application>().contentResolver.openInputStream(uri)!!.use { KeePassImporter.read(it, password) }
            }
            if (records.isEmpty()) throw Exception("No entries found or invalid file format.")
            val results = importEntries(records) { current, total -> importState.postValue(ImportProgress(current, total)) }
            importState.postValue(ImportSuccess(results.count { it.isSuccess }, results))
        } catch (e: Exception) {
            importState.value = ImportError(e)
        }
    }
}

/** CommonUtils.parseImports for Kotlin callers: the entries of a PassVault JSON, CSV or browser CSV text. */
@Suppress("UNCHECKED_CAST")
fun parseImports(content: String, format: String): List<PasswordEntry> =
    CommonUtils.parseImports(content, format) as List<PasswordEntry>

fun ImportRecord.toPasswordEntry(): PasswordEntry = CommonUtils.toPasswordEntry(this)
