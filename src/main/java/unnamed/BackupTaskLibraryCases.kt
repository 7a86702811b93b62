/*
 * Dispatches one suspend call on variant; each branch casts data to the type it expects and
 * returns that call's result.
 */
package unnamed

import android.content.Context
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import androidx.work.impl.utils.PackageManagerHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

/**
 * Variants 1, 3, 5, 6 and 7 of BackupTask, moved out of the app class: WorkManager retryWhen
 * collect, InitialSignal emit, Deferred.await, an unidentified BackgroundOperation and the
 * RescheduleReceiver toggle. No app code creates them. The build leaves this file out, like the
 * other library copies.
 */
class BackupTaskLibraryCases {
    suspend operator fun invoke(value: Any?): Any? {
        return when (variant) {
            // Collecting runs the flow to completion; its values are not kept.
            1.toByte() -> (data as RetryFlow).collect()
            3.toByte() -> (data as FlowCollector<Any?>).emit(InitialSignal)
            // Suspends until the Deferred completes, then returns its value or rethrows its
            // failure.
            5.toByte() -> (data as Deferred<*>).await()
            6.toByte() -> (data as BackgroundOperation).execute()
            // Enables or disables the RescheduleReceiver component according to the given flag.
            7.toByte() -> {
                // For this variant, value must be a non-null Boolean.
                PackageManagerHelper.setComponentEnabled(data as Context, RescheduleReceiver::class.java, value as Boolean)
            }
        }
    }
}
