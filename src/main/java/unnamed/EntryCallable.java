/*
 * Performs one write of a single PasswordEntry on the connection it is given. The kind fixed at
 * construction decides which static PasswordDao_Impl helper receives dao, entry and that
 * connection.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.welvino.passvault.data.local.dao.PasswordDao_Impl;
import com.welvino.passvault.data.local.entity.PasswordEntry;

/**
 * A PasswordDao write of one entry. Kind 0 deletes it, 1 updates it and 2 inserts it, giving the
 * new row id.
 */
public final class EntryCallable implements Callbacks {
    public final PasswordDao_Impl dao;
    public final PasswordEntry entry;
    public final byte kind;

    public EntryCallable(PasswordDao_Impl dao, PasswordEntry entry, byte kind) {
        this.dao = dao;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        switch (kind) {
            case 0:
                return PasswordDao_Impl.deleteEntryStatement(dao, entry, (SQLiteConnection) connection);
            case 1:
                return PasswordDao_Impl.updateEntryStatement(dao, entry, (SQLiteConnection) connection);
            default:
                return PasswordDao_Impl.insertEntryStatement(dao, entry, (SQLiteConnection) connection);
        }
    }
}
