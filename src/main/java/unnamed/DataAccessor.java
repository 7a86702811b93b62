/*
 * Wraps a CollectorSource and runs each lookup or update by handing a typed block to
 * DbRunner.perform. Reads pass true, false and cast the returned object to the type they expect.
 * Writes pass false, true. The QueryBlock byte code decides which lookup runs for the given id.
 */
package unnamed;

import java.util.List;

public final class DataAccessor {
    public final CollectorSource connection;
    public final QueryBuilder queryBuilder;
    public final EntityCache cache;

    public DataAccessor(CollectorSource connection) {
        this.connection = connection;
        this.queryBuilder = new QueryBuilder((byte) 4);
        this.cache = new EntityCache();
    }

    public final StoredEntity findEntity(String id) {
        QueryBlock query = new QueryBlock(id, (byte) 12);
        // If the block returns a value of another type, this cast throws ClassCastException. A
        // null result passes through as null.
        return (StoredEntity) DbRunner.perform(this.connection, true, false, query);
    }

    public final Request findRecord(String id) {
        QueryBlock query = new QueryBlock(id, (byte) 11);
        return (Request) DbRunner.perform(this.connection, true, false, query);
    }

    public final List findAll(String id) {
        QueryBlock query = new QueryBlock(id, (byte) 20);
        return (List) DbRunner.perform(this.connection, true, false, query);
    }

    public final void updateTimestamp(String id, long timestamp) {
        // The Number result is unboxed and dropped, so a null return would throw
        // NullPointerException at the intValue call.
        WorkSpecUpdater spec = new WorkSpecUpdater(timestamp, id, (byte) 0);
        ((Number) DbRunner.perform(this.connection, false, true, spec)).intValue();
    }

    public final void renameEntity(StoredEntity entity, String name) {
        TaskDispatcher dispatcher = new TaskDispatcher(entity, name, (byte) 20);
        ((Number) DbRunner.perform(this.connection, false, true, dispatcher)).intValue();
    }

    public final void updateValue(String key, int value) {
        ValueUpdateBlock updater = new ValueUpdateBlock(key, value);
        // Unlike the other writes, this result is not cast, so any return type is accepted.
        DbRunner.perform(this.connection, false, true, updater);
    }
}
