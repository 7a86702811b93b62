package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.welvino.passvault.data.local.dao.PasswordDao_Impl;

/**
 * A statement that needs nothing but the connection. Kind 19, the only one created, empties the
 * trash.
 */
public final class KindCallable implements Callbacks {
    public final byte kind;

    public KindCallable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        return PasswordDao_Impl.clearTrashStatement((SQLiteConnection) connection);
    }
}
