/*
 * Runs one of several jobs on a single target object chosen by a byte selector: an automatic vault
 * backup for a BackupWorker, loading all entries, app start-up housekeeping, or hiding an entry
 * screen's action bar. The backup reads every entry, checks the keystore key, exports to JSON,
 * optionally encrypts it with the auto-backup password, writes the configured number of copies
 * under generated names, records the backup time and then prunes old backups. The backup reports a
 * WorkManager Result, and any thrown exception is logged and turned into failure.
 */
package unnamed

import android.util.Log
import android.view.View
import androidx.work.ListenableWorker.Result
import com.welvino.passvault.PassVaultApplication
import com.welvino.passvault.core.worker.BackupWorker
import com.welvino.passvault.presentation.view.ViewEntryActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * The target's type must match the selector, because invoke casts it unchecked and a mismatch
 * throws ClassCastException.
 */
class BackupTask(
    private val data: Any,
    private val variant: Byte
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(value: Any?): Any? {
        return when (variant) {
            0.toByte() -> doWork(data as BackupWorker)
            2.toByte() -> (data as BackupWorker).passwordRepository.getAllEntries()
            4.toByte() -> initializeApplication(data as PassVaultApplication)
            else -> {
                // Every selector other than 0, 2 and 4, including 1 and 3, lands here and waits
                // 300 ms before hiding the actions view.
                delay(300)
                val activity = data as ViewEntryActivity
                val binding = activity.binding
                binding.actions.visibility = View.GONE
                Unit
            }
        }
    }

    private suspend fun doWork(worker: BackupWorker): Any {
        val preferenceRepository = worker.preferenceRepository
        return try {
            val currentEntries = worker.passwordRepository.getAllEntries()

            // An empty vault counts as success, so no file is written and the last-backup time is
            // not updated.
            if (currentEntries.isEmpty()) {
                return Result.success()
            }

            if (!KeystoreManager.validateKeystore()) {
                Log.e("BackupWorker", "Android Keystore key is invalid. Skipping backup.")
                return Result.failure()
            }

            val format = BackupFormat.JSON
            val exportResult = CommonUtils.exportEntries(currentEntries, format.formatName, null)

            if (exportResult.hasFailures) {
                exportResult.failedEntries.size
                exportResult.failedEntries.joinToString()
            }

            // A partial export still goes on; only zero exported entries stops it. For example, 10
            // entries with 2 failures gives a backup of 8 entries, but the later pruning is
            // skipped.
            if (exportResult.successCount == 0) {
                Log.e("BackupWorker", "No entries could be exported. Skipping backup.")
                return Result.failure()
            }

            val shouldEncrypt = preferenceRepository.encryptBackups
            val autoBackupPassword = preferenceRepository.getPasswordForAutoBackups()
            val contentBytes = if (shouldEncrypt) {
                if (autoBackupPassword.isNullOrEmpty()) {
                    Log.e("BackupWorker", "Encryption is enabled but the auto backup password is missing. Skipping backup.")
                    return Result.failure()
                }
                // The encrypted form is the string returned by encryptArgon2, stored as UTF-8
                // bytes. A null or empty password with encryption on fails before anything is
                // written.
                val encrypted = KeystoreManager.encryptArgon2(
                    exportResult.serializedData,
                    autoBackupPassword.toByteArray(Charsets.UTF_8)
                )
                encrypted.toByteArray(Charsets.UTF_8)
            } else {
                exportResult.serializedData.toByteArray(Charsets.UTF_8)
            }

            val nameFormat = preferenceRepository.getBackupFileNameFormat()
            val timestampFormat = preferenceRepository.getBackupTimestampFormat()
            val timestampStr = SimpleDateFormat(timestampFormat, Locale.getDefault()).format(Date())
            // Every {timestamp} placeholder is replaced. A format without one gives the same base
            // name on every run.
            val baseName = nameFormat.replace("{timestamp}", timestampStr)
            val copies = preferenceRepository.getBackupCopies()
            // A copy count of zero or less becomes one: 0 gives 1 and 3 stays 3.
            val amount = if (copies < 1) 1 else copies
            val location = preferenceRepository.getBackupLocation()
            val existing = worker.listBackupFiles(location)

            // The generator receives the base name, the extension, the copy count and the names
            // already present at the location.
            val nextNames = BackupNameGenerator.generateNames(baseName, format.extension, amount, existing)

            var successCount = 0
            for (name in nextNames) {
                // A null location uses the worker's default writer, and a custom location also
                // gets the format's MIME type.
                if (location != null) {
                    if (worker.writeBackupToCustomLocation(location, name, format.mimeType, contentBytes)) {
                        successCount++
                    }
                } else {
                    if (worker.writeBackupFile(name, contentBytes)) {
                        successCount++
                    }
                }
            }

            // The backup succeeds if at least one copy was written. For example, 3 copies where 2
            // writes fail still succeeds.
            if (successCount == 0) {
                Log.e("BackupWorker", "Failed to write any backup copies")
                return Result.failure()
            }

            nextNames.size
            preferenceRepository.updateLastBackupTime()

            // Pruning runs only when every entry exported, so a backup that is missing entries
            // never causes older backups to be deleted.
            if (!exportResult.hasFailures) {
                val context = worker.applicationContext
                val backupRetention = preferenceRepository.getBackupRetention()
                // A retention of zero or less turns pruning off.
                if (backupRetention > 0) {
                    // The items kept are the first backupRetention in listBackups order. With
                    // retention 3 and 5 listed backups, the 4th and 5th are deleted.
                    val existingBackups = BackupManager.listBackups(context, preferenceRepository)
                    if (existingBackups.size > backupRetention) {
                        // Delete every backup beyond the retention count
                        for (item in existingBackups.drop(backupRetention)) {
                            // A failed delete is neither retried nor allowed to change the result.
                            if (BackupManager.deleteBackup(context, item)) {
                                item.name
                            }
                        }
                    }
                }
            }

            Result.success()
        } catch (e: Exception) {
            // An exception thrown during pruning still yields failure, even though the copies were
            // written and the backup time was already updated.
            Log.e("BackupWorker", "Backup failed", e)
            Result.failure()
        }
    }

    /**
     * On first launch this sets up the default categories. If a backup time is recorded but no
     * backup can be listed, the time is reset to 0.
     */
    private suspend fun initializeApplication(application: PassVaultApplication): Any? {
        val prefs = application.preferenceRepository
        if (prefs.isFirstLaunch()) {
            val container = application.container
            container.categoryRepository.initializeDefaultCategories()
        }
        if (application.preferenceRepository.getLastBackupTime() > 0) {
            val existingBackups = BackupManager.listBackups(application, application.preferenceRepository)
            if (existingBackups.isEmpty()) {
                application.preferenceRepository.setLastBackupTime(0L)
            }
        }
        return Unit
    }
}
