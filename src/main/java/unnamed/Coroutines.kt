/*
 * Gives Java callers one entry point that starts a suspend job on a given scope and returns its
 * Job, so the caller can cancel or join it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts one of the app's coroutine jobs from Java. A job is a `suspend CoroutineScope.() -> Unit`:
 * an object of a class declared `: suspend (CoroutineScope) -> Unit` (or a Java SuspendLambda), or a
 * Java lambda `(scope, continuation) -> job.run(continuation)`. A null context keeps the scope's own.
 */
object Coroutines {
    /**
     * JvmStatic exposes launch as a static method, so Java can write Coroutines.launch(scope,
     * null, job) without going through INSTANCE.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
