/*
 * Resumes a ChannelImpl receive. On each resumption it stores the incoming result, marks label,
 * and re-enters receiveResult, then wraps any value that did not suspend in a ReceiveResult.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation2 {
    public final ChannelImpl owner;
    public int label;
    public Object result;

    public SuspendContinuation2(ChannelImpl owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        Object value = ChannelImpl.receiveResult(this.owner, this);
        // The suspension marker passes through unwrapped so the caller suspends again.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new ReceiveResult(value);
    }
}
