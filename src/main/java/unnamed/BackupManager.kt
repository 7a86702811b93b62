/*
 * Lists and deletes backup files in one of two places: a document tree named by the backup
 * location setting and reached through the Storage Access Framework, or a plain folder. Each
 * BackupItem records which kind it came from, and deleteBackup uses that flag to choose how to
 * remove it.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import com.welvino.passvault.data.model.BackupItem
import com.welvino.passvault.data.repository.PreferenceRepository
import java.io.File

/**
 * The backup files where BackupWorker writes them: the chosen document tree, or the "backups"
 * folder under the app's external files dir.
 */
object BackupManager {
    /**
     * Newest first. A folder that cannot be read gives an empty list.
     */
    @JvmStatic
    fun listBackups(context: Context, prefs: PreferenceRepository): List<BackupItem> = try {
        val location = prefs.getBackupLocation()
        val items = if (location != null) {
            // If fromTreeUri gives null, the !! throws and the catch turns that into an empty
            // list.
            DocumentFile.fromTreeUri(context, Uri.parse(location))!!.listFiles()
                .filter { it.isFile }
                .map { BackupItem(it.name.orEmpty(), it.uri, it.lastModified(), it.length(), true) }
        } else {
            // A missing external files dir or a missing backups folder both yield an empty list
            // through orEmpty.
            context.getExternalFilesDir(null)?.let { File(it, "backups") }?.listFiles().orEmpty()
                .filter { it.isFile }
                .map { BackupItem(it.name, Uri.fromFile(it), it.lastModified(), it.length(), false) }
        }
        items.sortedByDescending { it.lastModified }
    } catch (e: Exception) {
        Log.e("BackupManager", "Unable to list backups", e)
        emptyList()
    }

    @JvmStatic
    fun deleteBackup(context: Context, item: BackupItem): Boolean = try {
        if (item.isSaf) DocumentsContract.deleteDocument(context.contentResolver, item.uri)
        else File(item.uri.path!!).delete()
    } catch (e: Exception) {
        Log.e("BackupManager", "Unable to delete ${item.name}", e)
        // Any failure is logged and reported as false, never thrown.
        false
    }
}
