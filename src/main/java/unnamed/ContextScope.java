/*
 * Returns, through getSource, the one coroutine context fixed at construction, and includes it in
 * toString.
 */
package unnamed;

/**
 * Scope that exposes a fixed coroutine context.
 */
public final class ContextScope implements Source {
    public final CoroutineContext context;

    public ContextScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public final CoroutineContext getSource() {
        return context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + context + ')';
    }
}
