/*
 * Writes time into one timestamp column of the workspec row for the work id held in payload, using
 * a statement prepared on the connection passed to e. kind picks the column: 0 sets
 * schedule_requested_at and returns n50.u for the connection, and 1 sets last_enqueue_time.
 */
package unnamed;

/**
 * The WorkManager kinds that WorkSpecUpdater once also carried (WorkSpecDao timestamp updates).
 * Library code: kept out of the build, WorkManager is taken from its real package.
 */
public final class WorkSpecTimestampUpdater implements m00 {
    public final byte kind;
    public final long time;
    public final Object payload;

    /**
     * The constructor takes (when, payload, kind), which differs from the field order; when is
     * stored in time.
     */
    public WorkSpecTimestampUpdater(long when, Object payload, byte kind) {
        this.kind = kind;
        this.time = when;
        this.payload = payload;
    }

    /**
     * Kinds 0 and 1 set one timestamp column on the workspec row named by payload.
     */
    @Override
    public final Object e(Object db) {
        switch (kind) {
            case 0: {
                final String workId = (String) payload;
                final or0 connection = (or0) db;
                final qr0 q = connection.Q("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                try {
                    // Placeholders are 1-based. q.d takes (index, value), while q.k takes (value,
                    // index).
                    q.d(1, time);
                    q.k(workId, 2);
                    q.N();
                    return n50.u(connection);
                } finally {
                    // Closed even when N throws, so a failed update does not leak the statement.
                    q.close();
                }
            }
            // Unlike kind 0, kind 1 hands the connection to nothing after N, and its result is
            // always d51.a.
            case 1: {
                final String workId2 = (String) payload;
                final qr0 q2 = ((or0) db).Q("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                try {
                    q2.d(1, time);
                    q2.k(workId2, 2);
                    q2.N();
                    return d51.a;
                } finally {
                    q2.close();
                }
            }
        }
    }
}
