/*
 * Backs the backup screen: imports, restores and exports of vault entries run on Dispatchers.IO in
 * viewModelScope and report through LiveData status fields that the UI observes. Import and
 * restore both go through ImportFileCoroutine and differ only in the LiveData they write to.
 * Export runs only when a password is given, or when encryption is off and the format is not kdbx.
 * Parsing is keyed by format name: formatOf maps an ImportType to a string, parseEntries
 * dispatches on it, and parseCsv falls back to the Chrome importer. Auto backup is a preference
 * flag paired with a unique WorkManager job.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.welvino.passvault.PassVaultApplication
import com.welvino.passvault.data.enums.ImportType
import com.welvino.passvault.data.importer.ChromeImporter
import com.welvino.passvault.data.importer.KeePassImporter
import com.welvino.passvault.data.model.BackupItem
import com.welvino.passvault.data.model.BitwardenExport
import com.welvino.passvault.data.local.entity.PasswordEntry
import com.welvino.passvault.data.model.ExportResult
import com.welvino.passvault.data.model.ImportStats
import com.welvino.passvault.data.model.toImportRecords
import com.welvino.passvault.data.repository.CategoryRepository
import com.welvino.passvault.data.repository.PasswordRepository
import com.welvino.passvault.data.repository.PreferenceRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

open class BackupViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The `as` cast throws ClassCastException if the view model is built with any other
     * Application subclass.
     */
    private val container = (application as PassVaultApplication).container
    @JvmField val context: Context = application
    @JvmField val clearedEvent = MutableLiveData<Unit?>()
    @JvmField val preferences: PreferenceRepository = container.preferenceRepository
    val passwords: PasswordRepository = container.passwordRepository
    val categories: CategoryRepository = container.categoryRepository
    internal val _exportStatus = MutableLiveData<UIStatus<ExportResult>>(UIStatus.Idle)
    val exportStatus: LiveData<UIStatus<ExportResult>> = _exportStatus
    /**
     * Starts with no value, unlike exportStatus, so observers get nothing until the first import
     * posts a status.
     */
    private val _importStatus = MutableLiveData<UIStatus<ImportStats>>()

    private val _backupStatus = MutableLiveData<BackupState>(BackupState.Idle)
    val backupStatus: LiveData<BackupState> = _backupStatus
    private val _restoreStatus = MutableLiveData<UIStatus<ImportStats>>()
    val restoreStatus: LiveData<UIStatus<ImportStats>> = _restoreStatus
    internal val _shareStatus = MutableLiveData<UIStatus<Unit>>()
    val shareStatus: LiveData<UIStatus<Unit>> = _shareStatus
    private val _fileInfo = MutableLiveData<List<BackupItem>>(emptyList())
    /**
     * This is the same MutableLiveData instance as _fileInfo, so writes through either name reach
     * the same observers.
     */
    @JvmField val fileInfo: MutableLiveData<List<BackupItem>> = _fileInfo

    /**
     * The first value is database bytes and the second is shared-preferences bytes, the same shape
     * getStorageUsage returns.
     */
    private val _sizeInfo = MutableLiveData<Pair<Long, Long>>()
    val sizeInfo: LiveData<Pair<Long, Long>> = _sizeInfo

    private val _lastBackup = MutableLiveData<Long?>()
    @JvmField val lastBackup: MutableLiveData<Long?> = _lastBackup

    var pendingBackup: BackupItem? = null

    fun importFile(uri: Uri, type: ImportType, password: String?) {
        // Runs inside viewModelScope, so it stops when the view model is cleared, and its results
        // land in _importStatus.
        viewModelScope.launch(Dispatchers.IO) {
            ImportFileCoroutine(
                this@BackupViewModel, type, uri, password, _importStatus
            ).invoke(this)
        }
    }

    /**
     * Parses CSV text; when nothing is recognized, falls back to the Chrome importer.
     */
    internal suspend fun parseCsv(content: String): List<PasswordEntry> {
        // An exception from parseImports or a non-List result becomes an empty list, so bad CSV
        // falls through to the Chrome path instead of failing.
        val normalized = runCatching { CommonUtils.parseImports(content, "csv") as List<PasswordEntry> }.getOrElse { emptyList<PasswordEntry>() }
        if (normalized.isNotEmpty()) return normalized
        // A file that neither parser recognizes yields whatever ChromeImporter returns, which may
        // be empty.
        return ChromeImporter().parse(content).map { import -> CommonUtils.toPasswordEntry(import) }
    }

    /**
     * Only bitwarden_json and keepass_csv have dedicated parsers, and every other name, csv and
     * chrome_csv included, goes to parseImports. Parse exceptions propagate to the caller, and
     * ignoreUnknownKeys lets unmatched Bitwarden fields pass.
     */
    fun parseEntries(text: String, format: String): List<PasswordEntry> = when (format) {
        "bitwarden_json" -> Json { ignoreUnknownKeys = true }.decodeFromString(BitwardenExport.serializer(), text)
            .toImportRecords().map { it.toPasswordEntry() }
        "keepass_csv" -> KeePassImporter.parseCsv(text).map { it.toPasswordEntry() }
        else -> parseImports(text, format)
    }

    /** The format names the imports and CommonUtils.parseImports take. */
    internal fun formatOf(type: ImportType): String = when (type) {
        // The when lists every ImportType constant and has no else, so adding a constant stops
        // this from compiling until it is mapped.
        ImportType.PASSVAULT_JSON -> "json"
        ImportType.PASSVAULT_CSV -> "csv"
        ImportType.CHROME_CSV -> "chrome_csv"
        ImportType.BITWARDEN_JSON -> "bitwarden_json"
        ImportType.KEEPASS_CSV -> "keepass_csv"
        ImportType.KEEPASS_KDBX -> "kdbx"
    }

    fun exportBackup(
        uri: Uri,
        password: String?,
    ) {
        val appPrefs = preferences
        // Lowercased so that a stored name such as KDBX still matches the kdbx check below.
        val format = appPrefs.exportFormat.lowercase()
        val shouldEncrypt = appPrefs.encryptBackups
        // For example, encryption off with format json and a null password runs the export, while
        // format kdbx with an empty password goes to the error branch.
        if ((!password.isNullOrEmpty() || (!shouldEncrypt && format != "kdbx"))) {
            viewModelScope.launch(Dispatchers.IO) {
                ExportVaultCoroutine(
                    this@BackupViewModel,
                    format,
                    password,
                    uri,
                    shouldEncrypt
                ).run()
            }
        } else {
            // Uses setValue, so exportBackup must be called on the main thread.
            _exportStatus.value = UIStatus.Error(Exception("Password not found."))
        }
    }

    fun getStorageUsage(): Pair<Long, Long> {
        val dbFile = context.getDatabasePath("passvault_db")
        // A missing database file counts as zero bytes.
        val dbSize = if (dbFile.exists()) dbFile.length() else 0L

        val prefsDir = File(context.applicationInfo.dataDir, "shared_prefs")
        var prefsSize = 0L
        if (prefsDir.exists()) {
            // listFiles returns null on an I/O error, which leaves prefsSize at 0, and a
            // subdirectory adds only its own length, not its contents.
            prefsDir.listFiles()?.forEach { file ->
                prefsSize += file.length()
            }
        }
        return Pair(dbSize, prefsSize)
    }

    fun restoreBackup(uri: Uri, password: String, backupType: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // backupType is the backup's format name; backups are JSON unless it says "csv".
            val type = if (backupType == "csv") ImportType.PASSVAULT_CSV else ImportType.PASSVAULT_JSON
            // Writing to _restoreStatus instead of _importStatus lets the restore UI observe its
            // own result.
            ImportFileCoroutine(this@BackupViewModel, type, uri, password, _restoreStatus).invoke(this)
        }
    }

    private suspend fun filterItems(flow: List<BackupItem>, lt: suspend (BackupItem) -> BackupItem?): ArrayList<BackupItem> {
        val result = ArrayList<BackupItem>()
        // FilterItemsCoroutine fills result in place, and result is returned only after
        // withContext completes.
        withContext(Dispatchers.IO) { FilterItemsCoroutine(this@BackupViewModel, flow, lt, result).invoke(this) }
        return result
    }

    fun setAutoBackupEnabled(
        enabled: Boolean,
    ) {
        val blk = context
        val pref = preferences
        // The preference is saved before scheduling or cancelling, so it stays set even if the
        // WorkManager call fails.
        pref.autoBackups = enabled
        if (enabled) {
            scheduleAutoBackup(blk, pref, 1)
        } else {
            // Cancels only the work enqueued under the unique name auto_backup_work.
            WorkManager.getInstance(blk.applicationContext).cancelUniqueWork("auto_backup_work")
        }
    }
}
