/*
 * Each collected value is sent to the owner channel as an IndexedValue tagged with this emitter's
 * index, and then the call yields. emit works as a resumable state machine: label 0 sends, label 1
 * resumes after a send that suspended, and label 2 resumes after a yield that suspended.
 */
package unnamed

// Sends each collected value tagged with its flow's index, then yields.
class IndexedEmitter(
    val owner: OutputChannel,
    val index: Int,
) : FlowCollector {

    override fun emit(value: Any?, completion: Continuation?): Any? {
        val continuation: EmitContinuation
        // A continuation with the sign bit set is a resumption of this call, so the bit is cleared
        // and the saved label and result are reused.
        if (completion is EmitContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label -= Int.MIN_VALUE
            continuation = completion
        } else {
            continuation = EmitContinuation(this, completion)
        }
        val state = continuation.result
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (continuation.label) {
            0 -> {
                Results.throwOnFailure(state)
                val indexedValue = IndexedValue(index, value)
                // The label is set before the send so that, if the send suspends, the resumption
                // enters case 1 and goes on to the yield.
                continuation.label = 1
                if (owner.send(continuation, indexedValue) === suspended) {
                    return suspended
                }
            }
            1 -> Results.throwOnFailure(state)
            2 -> {
                Results.throwOnFailure(state)
                return UnitValue.INSTANCE
            }
            else -> {
                Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        continuation.label = 2
        if (RuntimeUtils.yield(continuation) === suspended) {
            return suspended
        }
        return UnitValue.INSTANCE
    }
}
