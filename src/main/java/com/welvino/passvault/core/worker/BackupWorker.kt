/*
 * Runs a background backup job and provides helpers that list and write backup files, either in a
 * "backups" folder under the app's external files directory or in a document tree given as a URI
 * string. The job itself runs on the IO dispatcher by handing this worker to BackupTask, which can
 * reach both repositories through the internal properties. Every helper logs its failures and
 * turns them into false or an empty set instead of throwing. Callers can use the listed names to
 * pick a filename before writing.
 */
package com.welvino.passvault.core.worker

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.welvino.passvault.data.repository.PasswordRepository
import com.welvino.passvault.data.repository.PreferenceRepository
import java.io.File
import unnamed.BackupTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupWorker(
    context: Context,
    params: WorkerParameters,
    internal val passwordRepository: PasswordRepository,
    internal val preferenceRepository: PreferenceRepository
) : CoroutineWorker(context, params) {

    /**
     * withContext(Dispatchers.IO) keeps the file and content-resolver work off the main thread,
     * and the returned object is cast to Result.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        BackupTask(this@BackupWorker, 0).invoke(null) as Result
    }

    /**
     * A null customUri means the app-private folder. Any exception, including the one thrown by !!
     * when the tree cannot be resolved, gives an empty set, so an empty result can also mean the
     * lookup failed.
     */
    fun listBackupFiles(customUri: String?): Set<String> = try {
        if (customUri != null) {
            DocumentFile.fromTreeUri(applicationContext, Uri.parse(customUri))!!
                .listFiles()
                .mapNotNull { it.name }
                .toSet()
        } else {
            // getExternalFilesDir can return null, and listFiles returns null when the folder does
            // not exist yet. Both cases give an empty set.
            applicationContext.getExternalFilesDir(null)?.let { File(it, "backups") }
                ?.listFiles()
                ?.map { it.name }
                ?.toSet()
                ?: emptySet()
        }
    } catch (e: Exception) {
        Log.e("BackupWorker", "Unable to inspect existing backup files", e)
        emptySet()
    }

    fun writeBackupFile(filename: String, jsonBytes: ByteArray): Boolean {
        val baseDir = applicationContext.getExternalFilesDir(null)?.let { File(it, "backups") }
        // The directory is kept only if it already exists or mkdirs creates it. Otherwise
        // backupDir is null and the method returns false.
        val backupDir = baseDir?.takeIf {
            if (!it.exists() && !it.mkdirs()) {
                Log.e("BackupStorage", "Unable to create backup directory: ${it.absolutePath}")
                false
            } else {
                true
            }
        }
        backupDir ?: return false
        return try {
            val backupFile = File(backupDir, filename)
            // outputStream truncates an existing file with the same name, so this path overwrites
            // duplicates while the custom-location path rejects them. use closes the stream even
            // if write throws.
            backupFile.outputStream().use { output ->
                output.write(jsonBytes)
                output.flush()
            }
            // Empty jsonBytes gives a zero-length file and false, even though the write succeeded.
            if (backupFile.length() > 0) {
                backupFile.absolutePath
                true
            } else {
                Log.e("BackupWorker", "Backup file is empty: ${backupFile.absolutePath}")
                false
            }
        } catch (e: Exception) {
            Log.e("BackupWorker", "Error writing backup $filename", e)
            false
        }
    }

    fun writeBackupToCustomLocation(treeUri: String, filename: String, mimeType: String, jsonBytes: ByteArray): Boolean { return try {
        val tree = DocumentFile.fromTreeUri(applicationContext, Uri.parse(treeUri))!!
        val treeDocumentUri = tree.uri
        val context = applicationContext

        // Needs write permission on the tree and a document that is deletable, a directory accepting new files, or writable
        val canWriteToTree = tree.canWrite()

        if (!canWriteToTree) {
            Log.e("BackupWorker", "Custom backup location is not accessible or writable")
            return false
        }

        // The check compares exact names in the tree's top level. It runs before createDocument so
        // an existing backup is never touched.
        if (tree.listFiles().any { filename == it.name }) {
            Log.e("BackupWorker", "A backup named $filename already exists")
            return false
        }

        // Exceptions from createDocument are turned into null, so they follow the same logged
        // false path as a provider that returns null.
        val backupUri = try {
            DocumentsContract.createDocument(context.contentResolver, treeDocumentUri, mimeType, filename)
        } catch (e: Exception) { null }

        if (backupUri == null) {
            Log.e("BackupWorker", "Failed to create backup file $filename")
            return false
        }

        val backupDocument = DocumentFile.fromSingleUri(context, backupUri)!!
        val output = applicationContext.contentResolver.openOutputStream(backupDocument.uri)

        if (output == null) {
            Log.e("BackupWorker", "Unable to open output stream for $filename")
            return false
        }

        // Unlike the local path, success here does not check that any bytes were written.
        output.use {
            it.write(jsonBytes)
            it.flush()
        }

        backupDocument.uri.toString()
        true
    } catch (e: Exception) {
        Log.e("BackupWorker", "Error writing backup $filename", e)
        false
    }
    }
}
