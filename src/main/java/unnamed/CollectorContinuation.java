/*
 * Holds the suspended state of the owner's emit call; on resumption it stores the result, sets the
 * sign bit of label to mark the call as resumed, and calls emit again with itself.
 */
package unnamed;

public final class CollectorContinuation extends Continuation2 {
    public final CombinedCollector owner;
    public FlowCollector2 collector;
    public Object result;
    public int label;

    public CollectorContinuation(final CombinedCollector owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
