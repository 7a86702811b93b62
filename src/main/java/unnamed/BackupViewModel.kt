package unnamed

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.welvino.passvault.PassVaultApplication
import com.welvino.passvault.data.enums.ImportType
import com.welvino.passvault.data.importer.ChromeImporter
import com.welvino.passvault.data.model.BackupItem
import com.welvino.passvault.data.model.PasswordEntry
import com.welvino.passvault.data.repository.CategoryRepository
import com.welvino.passvault.data.repository.PasswordRepository
import com.welvino.passvault.data.repository.PreferenceRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackupViewModel(application: Application) : RepositoryHolder(application) {
    /**
     * Throws ClassCastException if the application is not a PassVaultApplication.
     */
    private val container = (application as PassVaultApplication).container
    val preferences: PreferenceRepository = container.preferenceRepository
    val passwords: PasswordRepository = container.passwordRepository
    val categories: CategoryRepository = container.categoryRepository
    private val _exportStatus = MutableLiveData<UIStatus<Unit>>(UIStatus.Idle)
    val exportStatus: LiveData<UIStatus<Unit>> = _exportStatus
    private val _importStatus = MutableLiveData<UIStatus<CleanupTask.ImportStats>>()

    private val _backupStatus = MutableLiveData<BackupState>(BackupState.Idle)
    val backupStatus: LiveData<BackupState> = _backupStatus
    private val _restoreStatus = MutableLiveData<UIStatus<CleanupTask.ImportStats>>()
    val restoreStatus: LiveData<UIStatus<CleanupTask.ImportStats>> = _restoreStatus
    private val _shareStatus = MutableLiveData<UIStatus<Unit>>()
    val shareStatus: LiveData<UIStatus<Unit>> = _shareStatus
    private val _fileInfo = MutableLiveData<List<BackupItem>>(emptyList())
    val fileInfo: LiveData<List<BackupItem>> = _fileInfo

    private val _sizeInfo = MutableLiveData<Pair<Long, Long>>()
    val sizeInfo: LiveData<Pair<Long, Long>> = _sizeInfo

    private val _lastBackup = MutableLiveData<Long?>()
    val lastBackup: LiveData<Long?> = _lastBackup

    var pendingBackup: BackupItem? = null

    fun importFile(uri: Uri, type: ImportType, password: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            ImportFileCoroutine(
                this@BackupViewModel, type, uri, password
            )
        }
    }

    /**
     * Parses CSV text; when nothing is recognized, falls back to the Chrome importer.
     */
    private suspend fun parseCsv(content: String): List<PasswordEntry> {
        // Any parse exception counts as no entries, so the Chrome importer still gets a try.
        val normalized = runCatching { parseImports(content, "csv") }.getOrElse { emptyList<PasswordEntry>() }
        if (normalized.isNotEmpty()) return normalized
        return ChromeImporter().parse(content).map { import -> import.toPasswordEntry() }
    }

    fun exportBackup(
        uri: Uri,
        password: String?,
    ) {
        val appPrefs = preferences
        val format = appPrefs.exportFormat.lowercase()
        val shouldEncrypt = appPrefs.encryptBackups
        // Export goes ahead with a password, or unencrypted in a format other than kdbx. With no
        // password, kdbx always fails, even when encryption is off.
        if ((!password.isNullOrEmpty() || (!shouldEncrypt && format != "kdbx"))) {
            viewModelScope.launch(Dispatchers.IO) {
                ExportVaultCoroutine(
                    this@BackupViewModel,
                    format,
                    password,
                    uri,
                    shouldEncrypt
                )
            }
        } else {
            // Uses setValue rather than postValue, so this branch must run on the main thread.
            _exportStatus.value = UIStatus.Error(Exception("Password not found."))
        }
    }

    fun getStorageUsage(): Pair<Long, Long> {
        val context = appContext
        val dbFile = context.getDatabasePath("passvault_db")
        // A missing database file counts as zero bytes.
        val dbSize = if (dbFile.exists()) dbFile.length() else 0L

        val prefsDir = File(context.applicationInfo.dataDir, "shared_prefs")
        var prefsSize = 0L
        if (prefsDir.exists()) {
            // listFiles returns null on an I/O error, which leaves the size at zero. Only files
            // directly in the folder are summed.
            prefsDir.listFiles()?.forEach { file ->
                prefsSize += file.length()
            }
        }
        // First is database bytes, second is shared-preferences bytes.
        return Pair(dbSize, prefsSize)
    }

    fun restoreBackup(uri: Uri, password: String, backupType: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            ImportExportCoroutine(this@BackupViewModel, uri, password, backupType, null)
        }
    }

    private suspend fun filterItems(flow: List<BackupItem>, lt: suspend (BackupItem) -> BackupItem?): ArrayList<BackupItem> {
        val result = ArrayList<BackupItem>()
        // Result is filled inside the coroutine and returned only after withContext completes.
        withContext(Dispatchers.IO) { FilterItemsCoroutine(this@BackupViewModel, flow, lt, result) }
        return result
    }

    fun setAutoBackupEnabled(
        enabled: Boolean,
    ) {
        val blk = appContext
        val pref = preferences
        // The preference is saved before the work is scheduled or cancelled.
        pref.autoBackups = enabled
        if (enabled) {
            scheduleAutoBackup(blk, pref, 1)
        } else {
            // Cancels only the work enqueued under this unique name.
            WorkManager.getInstance(blk.applicationContext).cancelUniqueWork("auto_backup_work")
        }
    }
}
