/*
 * Lazy factory that builds one accessor over the work database, chosen by daoIndex. Codes 0 to 5
 * select specific accessor types, and every other value yields a PreferenceAccessor. Each create
 * call builds a fresh instance, so any caching is left to the caller.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

public final class DaoProvider implements LazyFactory {
    public final WorkDatabase_Impl database;
    public final byte daoIndex;

    public DaoProvider(WorkDatabase_Impl database, byte daoIndex) {
        this.daoIndex = daoIndex;
        this.database = database;
    }

    @Override
    public final Object create() {
        WorkDatabase_Impl database = this.database;
        switch (this.daoIndex) {
            case 0:
                return new DataAccessor(database);
            case 1:
                return new DependencyAccessor(database);
            case 2:
                return new BatchKeyLoader(database);
            case 3:
                return new SystemIdAccessor(database);
            case 4:
                return new WorkNameAccessor(database);
            case 5:
                return new WorkProgressAccessor(database);
            default:
                return new PreferenceAccessor(database);
        }
    }
}
