/*
 * Resumption state for DelegatingHandler.forwardSuspend. On resume it stores the result, sets the
 * top bit of label, calls forwardSuspend again with itself and returns COROUTINE_SUSPENDED.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final DelegatingHandler handler;

    public SuspendContinuation(DelegatingHandler delegatingHandler, Continuation2 continuation2) {
        super(continuation2);
        this.handler = delegatingHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        this.handler.forwardSuspend(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
