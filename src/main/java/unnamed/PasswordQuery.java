package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.welvino.passvault.data.local.dao.PasswordDao_Impl;

/**
 * Query run later against a connection. Kind 0 searches active entries, 1 selects by domain and any
 * other value selects by category, all with the same query string.
 */
public final class PasswordQuery implements Callbacks {
    public final byte kind;
    public final String query;
    public final PasswordDao_Impl dao;

    public PasswordQuery(String str, PasswordDao_Impl passwordDao_Impl, byte b) {
        this.kind = b;
        this.query = str;
        this.dao = passwordDao_Impl;
    }

    @Override // unnamed.Callbacks
    public final Object invoke(Object obj) {
        byte b = this.kind;
        PasswordDao_Impl passwordDao_Impl = this.dao;
        String str = this.query;
        SQLiteConnection roomCursor = (SQLiteConnection) obj;
        switch (b) {
            case 0:
                return PasswordDao_Impl.searchActiveEntries(str, passwordDao_Impl, roomCursor);
            case 1:
                return PasswordDao_Impl.selectActiveByDomain(str, passwordDao_Impl, roomCursor);
            default:
                return PasswordDao_Impl.selectActiveByCategory(str, passwordDao_Impl, roomCursor);
        }
    }
}
