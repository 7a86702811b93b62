package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.welvino.passvault.data.local.dao.PasswordDao_Impl;

/**
 * A PasswordDao trash statement taking one number. Kind 0 purges trashed entries deleted before
 * that time, 1 restores the entry with that id.
 */
public final class IdCallable implements Callbacks {
    public final long value;
    public final byte kind;

    public IdCallable(long value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        switch (kind) {
            case 0:
                return PasswordDao_Impl.purgeDeletedBeforeStatement(value, (SQLiteConnection) connection);
            default:
                return PasswordDao_Impl.restoreEntryStatement(value, (SQLiteConnection) connection);
        }
    }
}
