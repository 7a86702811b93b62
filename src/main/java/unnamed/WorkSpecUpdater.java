package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.welvino.passvault.data.local.dao.PasswordDao_Impl;

public final class WorkSpecUpdater implements Callbacks {
    public final byte kind;
    public final long time;
    public final Object payload;

    public WorkSpecUpdater(long when, Object payload, byte kind) {
        this.kind = kind;
        this.time = when;
        this.payload = payload;
    }

    /**
     * Reads the entry whose id is time.
     */
    @Override
    public final Object invoke(Object db) {
        // Here time is passed as the id and payload must be the DAO.
        return PasswordDao_Impl.selectEntryById(time, (PasswordDao_Impl) payload, (SQLiteConnection) db);
    }
}
