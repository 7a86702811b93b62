/*
 * Singleton function reference that builds a new channel segment from an id and the previous
 * segment. The id may be any Number and is narrowed to long. The new segment links back to the
 * previous one and reuses its channel, so previous must not be null.
 */
package unnamed;

public final class CreateSegmentFunction extends FunctionRef implements SuspendFunction2 {
    public static final CreateSegmentFunction INSTANCE = new CreateSegmentFunction(2, BufferedChannelHelpers.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object id, Object previous) {
        long segmentId = ((Number) id).longValue();
        SegmentNode previousSegment = (SegmentNode) previous;
        SegmentNode nullSegment = BufferedChannelHelpers.NULL_SEGMENT;
        return new SegmentNode(segmentId, previousSegment, previousSegment.channel, 0);
    }
}
