/*
 * Merges several flows into one channel: each runner collects flows[index] through an
 * IndexedEmitter that tags every value with its index. All runners share the total counter, and
 * each runner decrements it once when its collection ends, either normally or by an exception. The
 * runner that brings it to zero closes the channel.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

// Collects flows[index] into channel as indexed values; the last runner
// to finish, normally or not, closes the channel.
class ParallelRunner(
    val flows: Array<Flow>,
    val index: Int,
    val total: AtomicInteger,
    val channel: OutputChannel,
    completion: Continuation?,
) : SuspendLambda(2, completion), BinaryFunction {

    /**
     * This is false on the first call; it is set before collect, so a resumption after a suspended
     * collect skips straight to the completion steps.
     */
    var started: Boolean = false

    override fun create(value: Any?, completion: Continuation?): Continuation {
        return ParallelRunner(flows, index, total, channel, completion)
    }

    override fun invoke(v1: Any?, v2: Any?): Any? {
        return (create(v1, v2 as Continuation?) as ParallelRunner).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val wasStarted = started
        val total = this.total
        val channel = this.channel
        if (!wasStarted) {
            // A failure passed in on the first call is thrown before the try block, so the counter
            // is not decremented.
            Results.throwOnFailure(result)
        }
        try {
            if (wasStarted) {
                Results.throwOnFailure(result)
            } else {
                val flow = flows[index]
                val emitter = IndexedEmitter(channel, index)
                started = true
                val collected = flow.collect(emitter, this)
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (collected === suspended) {
                    // When collection suspends, the counter is left alone until the resumed call
                    // finishes.
                    return suspended
                }
            }
        } catch (e: Throwable) {
            if (total.decrementAndGet() == 0) {
                channel.close(null)
            }
            throw e
        }
        if (total.decrementAndGet() == 0) {
            channel.close(null)
        }
        return UnitValue.INSTANCE
    }
}
