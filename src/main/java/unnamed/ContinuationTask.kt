/*
 * Runs one step on the holder: variants 0 and 1 both call operation.perform, and any other variant
 * calls execute.
 */
package unnamed

class ContinuationTask(
    private val holder: ControllerState,
    private val variant: Byte
) {
    suspend fun run() {
        when (variant) {
            0.toByte(), 1.toByte() -> holder.operation.perform()
            else -> holder.execute()
        }
    }
}
