/*
 * Wraps an upstream flow and, by selector, either re-collects it after failures or passes its
 * values through a RetryCollector built from the payload. With selector 0, the payload is a
 * predicate that gets each upstream failure and an attempt count starting at 0. A false result
 * rethrows that failure, while normal completion ends the loop.
 */
package unnamed

import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class RetryFlow(
    private val upstream: Flow<Any?>,
    private val payload: Serializable,
    private val variant: Byte
) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (variant) {
            0.toByte() -> {
                val predicate = payload as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                var attempt = 0L
                while (true) {
                    // Only failures of the upstream flow are caught; downstream failures propagate
                    var exceptionCaught: Throwable? = null
                    upstream.catch { e -> exceptionCaught = e }.collect(collector)
                    val cause = exceptionCaught ?: break
                    // Values emitted before the failure have already reached the collector, so a
                    // retry emits them again.
                    val shouldRetry = collector.predicate(cause, attempt)
                    if (!shouldRetry) {
                        throw cause
                    }
                    attempt++
                }
            }
            1.toByte() -> {
                upstream.collect(RetryCollector(collector, payload, 0.toByte()))
            }
            else -> {
                upstream.collect(RetryCollector(collector, payload, 1.toByte()))
            }
        }
    }
}
