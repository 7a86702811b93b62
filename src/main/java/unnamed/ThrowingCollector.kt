package unnamed

class ThrowingCollector private constructor(
    private val variant: Byte,
    private val upstream: dx<Any?>,
    private val state: rp0<Any?>
) : dx<Any?> {

    // The owning flow is not needed by this collector.
    constructor(owner: qr<*>, state: rp0<Any?>, upstream: dx<Any?>) : this(0, upstream, state)

    constructor(upstream: dx<Any?>, state: rp0<Any?>) : this(1, upstream, state)

    override suspend fun f(value: Any?) {
        when (variant) {
            0.toByte() -> emit(value)
            else -> {
                try {
                    upstream.f(value)
                } catch (e: Throwable) {
                    // Stores the downstream failure in the shared state, then rethrows it
                    // unchanged.
                    state.h = e
                    throw e
                }
            }
        }
    }

    // Forwards a value only when it differs from the previous one.
    private suspend fun emit(value: Any?) {
        val prev = state.h
        // A value passes when the state holds the e2.i marker or differs by equals from the stored
        // one.
        if (prev === e2.i || prev != value) {
            state.h = value
            upstream.f(value)
        }
    }
}
