/*
 * Runs one of three list queries on a connection passed in as Object, calling the static selectors
 * of PasswordDao_Impl with the stored DAO.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.welvino.passvault.data.local.dao.PasswordDao_Impl;

/**
 * A PasswordDao list query run on a connection. Kind 0 reads the trashed entries, 1 the active
 * entries by title and 2 the active entries in no set order.
 */
public final class DaoCallable implements Callbacks {
    public final PasswordDao_Impl dao;
    public final byte kind;

    public DaoCallable(PasswordDao_Impl dao, byte kind) {
        this.dao = dao;
        this.kind = kind;
    }

    /**
     * The connection is cast to SQLiteConnection, so any other argument throws ClassCastException.
     */
    @Override
    public final Object invoke(Object connection) {
        switch (kind) {
            case 0:
                return PasswordDao_Impl.selectDeletedEntries(dao, (SQLiteConnection) connection);
            case 1:
                return PasswordDao_Impl.selectAllActive(dao, (SQLiteConnection) connection);
            // Every kind other than 0 and 1 lands here, so kind 5 runs the same query as kind 2.
            default:
                return PasswordDao_Impl.selectAllEntries(dao, (SQLiteConnection) connection);
        }
    }
}
