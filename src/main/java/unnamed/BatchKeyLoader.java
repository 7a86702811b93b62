package unnamed;

import java.util.LinkedHashSet;

public final class BatchKeyLoader {
    public final CollectorSource scope;
    public final MultiCaseObject buffer;

    public BatchKeyLoader(CollectorSource scope) {
        this.scope = scope;
        this.buffer = new MultiCaseObject((byte) 5);
    }

    /**
     * Runs one task on {@link #scope} for every entry of {@code payloads}, each paired with {@code action}.
     *
     * @param action   the action paired with every entry
     * @param payloads the entries to run the task for
     */
    public final void sendToAll(String action, LinkedHashSet payloads) {
        // LinkedHashSet iterates in insertion order, so tasks are scheduled in that order. An
        // empty set schedules nothing.
        for (String payload : (LinkedHashSet<String>) payloads) {
            KeyedAction deviceKey = new KeyedAction(payload, action);
            TaskDispatcher task = new TaskDispatcher(this, deviceKey, (byte) 22);
            LibraryHelpers.execute(scope, false, true, task);
        }
    }
}
