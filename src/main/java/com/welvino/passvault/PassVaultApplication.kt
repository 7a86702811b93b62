package com.welvino.passvault

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.welvino.passvault.data.AppContainer
import com.welvino.passvault.data.repository.PasswordRepository
import com.welvino.passvault.data.repository.PreferenceRepository

class PassVaultApplication : Application(), Configuration.Provider {
    lateinit var container: AppContainer

    val preferenceRepository: PreferenceRepository
        get() = container.preferenceRepository

    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)
    }

    /**
     * Workers are built with the app's repositories: each worker class takes (Context,
     * WorkerParameters, PasswordRepository, PreferenceRepository).
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(
                    appContext: Context,
                    workerClassName: String,
                    workerParameters: WorkerParameters
                ): ListenableWorker = Class.forName(workerClassName)
                    .getConstructor(
                        Context::class.java,
                        WorkerParameters::class.java,
                        PasswordRepository::class.java,
                        PreferenceRepository::class.java
                    )
                    .newInstance(appContext, workerParameters, container.passwordRepository, container.preferenceRepository)
                    as ListenableWorker
            })
            .build()
}
