/*
 * Sets up the process-wide AppContainer when the app starts and hands its repositories to
 * WorkManager through a custom worker factory. onCreate assigns the container first and only then
 * launches BackupTask on a background scope. Because of that order, every later reader of
 * container finds it set, including the preferenceRepository getter and the factory.
 */
package com.welvino.passvault

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.welvino.passvault.core.worker.BackupWorker
import com.welvino.passvault.data.AppContainer
import com.welvino.passvault.data.repository.PreferenceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.BackupTask

class PassVaultApplication : Application(), Configuration.Provider {
    /**
     * Assigned once in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var container: AppContainer

    val preferenceRepository: PreferenceRepository
        get() = container.preferenceRepository

    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)
        // Default categories on the first launch, and a stale last backup time reset, off the main thread.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { BackupTask(this@PassVaultApplication, 4).invoke(null) }
    }

    /**
     * BackupWorker, the app's one worker, is built with the app's repositories.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(object : WorkerFactory() {
                // Every request gets a BackupWorker built from the container's password and
                // preference repositories, whatever workerClassName names.
                override fun createWorker(
                    appContext: Context,
                    workerClassName: String,
                    workerParameters: WorkerParameters
                ): ListenableWorker =
                    BackupWorker(appContext, workerParameters, container.passwordRepository, container.preferenceRepository)
            })
            .build()
}
