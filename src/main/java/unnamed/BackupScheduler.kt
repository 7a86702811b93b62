/*
 * Turns the auto-backup setting into a periodic WorkManager job that runs BackupWorker in the
 * background.
 */
package unnamed

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.welvino.passvault.core.worker.BackupWorker
import com.welvino.passvault.data.repository.PreferenceRepository
import java.util.concurrent.TimeUnit

/**
 * Runs BackupWorker every [days] days as the unique work "auto_backup_work"; scheduling again
 * replaces the earlier schedule. The worker reads the backup settings from [prefs] when it runs.
 */
fun scheduleAutoBackup(context: Context, prefs: PreferenceRepository, days: Int) {
    // No constraints are set, so WorkManager may run the backup on any network or battery state.
    val request = PeriodicWorkRequest.Builder(BackupWorker::class.java, days.toLong(), TimeUnit.DAYS).build()
    WorkManager.getInstance(context).enqueueUniquePeriodicWork("auto_backup_work", ExistingPeriodicWorkPolicy.UPDATE, request)
}
