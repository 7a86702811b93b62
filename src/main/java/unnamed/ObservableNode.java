/*
 * Tracks whether one observer is active and keeps the shared active count on its ObservedData in
 * step. When that count crosses zero, it fires the data's onActive or onInactive hook. setActive
 * is the entry point. onReset, handleEvent and shouldRetain are overridable hooks that by default
 * do nothing, return false and return true.
 */
package unnamed;

public abstract class ObservableNode {
    public boolean active;
    public final ObservedData counter;
    public int index;
    public final ObserverCallback owner;

    public ObservableNode(ObservedData data, ObserverCallback observer) {
        this.counter = data;
        this.index = -1;
        this.owner = observer;
    }

    public final void setActive(boolean newActive) {
        if (newActive != this.active) {
            this.active = newActive;
            int delta = newActive ? 1 : -1;
            ObservedData observable = this.counter;
            int oldCount = observable.activeCount;
            observable.activeCount = oldCount + delta;
            // The changingActiveState flag makes a nested setActive call, for example one made
            // from inside onActive, only adjust the count. The outer call's loop then sees the new
            // count and fires the matching hook.
            if (!observable.changingActiveState) {
                observable.changingActiveState = true;

                try {
                    int newCount;
                    // Repeats until the count stops changing. For example, 0 to 1 fires onActive,
                    // and if that hook brings the count back to 0, the next pass sees 1 to 0 and
                    // fires onInactive.
                    for (newCount = observable.activeCount; oldCount != newCount; newCount = observable.activeCount) {
                        boolean becameInactive = oldCount > 0 && newCount == 0;
                        boolean becameActive = oldCount == 0 && newCount > 0;

                        if (becameActive) {
                            observable.onActive();
                        } else if (becameInactive) {
                            observable.onInactive();
                        }

                        oldCount = newCount;
                    }
                } finally {
                    // Cleared in finally so that a throwing hook does not leave later calls unable
                    // to fire hooks.
                    observable.changingActiveState = false;
                }
            }

            // Dispatch happens only when activating, and only after the hooks have run.
            if (this.active) {
                observable.dispatch(this);
            }

        }
    }

    public void onReset() {
    }

    public boolean handleEvent(DataSourceProvider provider) {
        return false;
    }

    public boolean shouldRetain() {
        return true;
    }
}
