/*
 * Base resolver for a network-state constraint: resolve wraps itself in a filter flow block,
 * priority defaults to 7, and a state is skipped unless it is connected and not roaming.
 */
package unnamed;

public abstract class BaseFilter implements Resolver {
    public final ConnectivityBase source;

    public BaseFilter(ConnectivityBase source) {
        this.source = source;
    }

    @Override
    public final Result resolve(RequestContext requestContext) {
        FilterFlowBlock block = new FilterFlowBlock(this, null, (byte) 0);
        return new Result(block, EmptyContext.INSTANCE, -2, 1);
    }

    public int getPriority() {
        return 7;
    }

    public boolean shouldSkip(Object obj) {
        NetworkStateInfo state = (NetworkStateInfo) obj;
        return !state.connected || !state.notRoaming;
    }
}
