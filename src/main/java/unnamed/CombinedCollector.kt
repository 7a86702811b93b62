/*
 * Collector whose mode is fixed by the constructor used. Mode 0 ignores each emitted value and
 * forwards the result of wc1.G over the stored context and block to the target. Mode 1 hands
 * target, value, context and block to fo0.T.
 */
package unnamed

class CombinedCollector private constructor(
    private val variant: Byte,
    private val target: Any?,
    private val context: Any?,
    private val block: x00
) : dx<Any?> {

    constructor(downstream: dx<Any?>, emitContext: wl) :
        this(1, emitContext, emitContext.r(0, ar0.p), aa(downstream, null, 13.toByte()))

    constructor(downstream: dx<Any?>, database: zq0, block: sb1) : this(0, downstream, database, block)

    override suspend fun f(o: Any?) {
        when (variant) {
            0.toByte() -> {
                val result = wc1.G(context as zq0, true, false, block as sb1)
                (target as dx<Any?>).f(result)
            }
            else -> fo0.T(target as wl, o, context, block as aa)
        }
    }
}
