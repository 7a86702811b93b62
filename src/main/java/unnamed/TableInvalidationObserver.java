/*
 * Forwards table-change notifications to the tracker's remote invalidation service, tagged with
 * the tracker's client id, until the tracker is stopped.
 */
package unnamed;

import android.os.RemoteException;

import java.util.Set;

public final class TableInvalidationObserver extends InvalidationObserver {
    public final InvalidationTracker tracker;

    public TableInvalidationObserver(InvalidationTracker invalidationTracker, String[] strArr) {
        super(strArr);
        this.tracker = invalidationTracker;
    }

    @Override // unnamed.InvalidationObserver
    public final void notifyTablesChanged(Set set) {
        InvalidationTracker invalidationTracker = this.tracker;
        if (invalidationTracker.stopped.get()) {
            return;
        }
        try {
            RemoteInvalidationService remoteInvalidationService = invalidationTracker.service;
            // With no service nothing is broadcast; a RemoteException is swallowed so a failed
            // remote call does not reach the notifier.
            if (remoteInvalidationService != null) {
                remoteInvalidationService.broadcastInvalidation(invalidationTracker.clientId, (String[]) set.toArray(new String[0]));
            }
        } catch (RemoteException ignored) {
        }
    }
}
