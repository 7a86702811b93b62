/*
 * Subscriber slot in a shared flow, where offset holds the index to read next and a negative
 * offset marks the slot free. allocate claims a free slot at the flow's head, lowering minIndex to
 * the head when it is below it. free resets offset and buffer and returns whatever
 * flow.releaseSlot gives for the old offset.
 */
package unnamed;

public final class SyncOperation extends FlowSlot {
    public long offset;
    public SlotWaiter buffer;

    @Override
    public final boolean allocate(final SlotFlow first) {
        final SharedFlowState flow = (SharedFlowState) first;
        if (this.offset >= 0L) {
            return false;
        }
        long head = flow.head;
        if (head < flow.minIndex) {
            flow.minIndex = head;
        }
        this.offset = head;
        return true;
    }

    @Override
    public final Continuation[] free(final SlotFlow subject) {
        final SharedFlowState flow = (SharedFlowState) subject;
        final long offset = this.offset;
        this.offset = -1L;
        this.buffer = null;
        return flow.releaseSlot(offset);
    }
}
