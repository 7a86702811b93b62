package unnamed;

/**
 * Continuation for SyncEngine.execute; the fields hold its locals across suspension points.
 */
public final class ResumeContinuation extends Continuation2 {
    public PendingTask task;
    public SyncEngine engine;
    public SyncOperation operation;
    public FlowCollector2 collector;
    public Object result;
    public int label;
    public final SyncEngine owner;

    public ResumeContinuation(SyncEngine owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Re-enters execute with this continuation, whose label and result tell it where to
        // continue; its result, or COROUTINE_SUSPENDED, goes back to the caller.
        return SyncEngine.execute(this.owner, null, this);
    }
}
