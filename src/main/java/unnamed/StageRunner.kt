/*
 * Walks the stage array in order. For each non-SKIP stage it calls the matching method on the
 * holder, passing the listener and the stage's position.
 */
package unnamed

internal class StageRunner(
    private val stages: Array<Stage>,
    private val activeSession: FlowCollectorHolder,
    private val activeListener: Session,
) {

    suspend fun run() {
        var level = 0
        for (stage in stages) {
            when (stage) {
                Stage.SKIP -> { /* do nothing */
                }

                Stage.FIRST -> activeSession.applyFirstStage(activeListener, level)
                Stage.SECOND -> activeSession.applySecondStage(activeListener, level)
            }
            // This runs for SKIP too, so level always equals the array index. For [SKIP, FIRST],
            // FIRST receives 1.
            level++
        }
    }
}
