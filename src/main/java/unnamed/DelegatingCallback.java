/*
 * Passes each event, with its source unchanged, to the handler given at construction; it keeps no
 * state and filters nothing.
 */
package unnamed;

/**
 * Forwards events to the wrapped handler.
 */
public final class DelegatingCallback implements EventCallback {

    public final EventHandler target;

    public DelegatingCallback(EventHandler target) {
        this.target = target;
    }

    @Override
    public final void onEvent(EventSource source, int event) {
        this.target.handle(source, event);
    }
}
