package unnamed

import android.content.Context
import androidx.concurrent.futures.await
import kotlinx.coroutines.flow.flow

// Library functions moved out of ImportExportCoroutine.kt: observeTables (Room InvalidationTracker
// flow) and runForegroundUpdate (WorkManager). No app code calls them. The build leaves this file
// out, like the other library copies.


internal fun FlowCollectorHolder.observeTables(tableNames: Array<String>, tableIds: IntArray) =
    flow<Set<String>> {
        val shouldSync = observedTables.addObserver(tableIds)
        if (shouldSync) {
            withContext(coroutineContextFor(database, false)) { syncStages() }
        }
        try {
            var lastVersions: IntArray? = null
            // lastVersions starts as null, so the first invalidation always emits. After that,
            // only a changed version array emits.
            invalidations.collect { versions ->
                if (!versions.contentEquals(lastVersions)) {
                    lastVersions = versions
                    emit(tableNames.toSet())
                }
            }
        } finally {
            // This runs on completion or cancellation, so each addObserver is matched by one
            // removal.
            observedTables.removeObserver(tableIds)
        }
    }

internal suspend fun runForegroundUpdate(
    worker: BackgroundWorker,
    spec: WorkSpecification,
    updater: ForegroundUpdater,
    context: Context
): Any? {
    val info = awaitCancellable(worker.foregroundInfoAsync(), worker)
        ?: error("Worker was marked important (${spec.workerClassName}) but did not provide ForegroundInfo")

    // obtains the logger; no message is written
    WorkLogger.get()
    val id = worker.parameters.id
    val executor = updater.taskExecutor.serialExecutor
    // The foreground update runs on the updater's serial executor, and this call suspends until
    // that future completes.
    return futureOnExecutor(executor) {
        updater.applyForeground(context, id, info)
    }.await()
}
