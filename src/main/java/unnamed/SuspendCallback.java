/*
 * Continuation frame for a suspending collect on FlowCollectorHolder. When resumed, it stores the
 * incoming result, sets the top bit of label, and calls collect again with itself, so collect
 * receives both the result and the flagged label.
 */
package unnamed;

public final class SuspendCallback extends Continuation2 {
    public final FlowCollectorHolder owner;
    public Object result;
    public int label;
    public SuspendTarget continuation;

    public SuspendCallback(FlowCollectorHolder flowCollectorHolder, Continuation2 continuation) {
        super(continuation);
        this.owner = flowCollectorHolder;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(this);
    }
}
