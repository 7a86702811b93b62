/*
 * Reads two typed parcelable extras from an Intent, a password entry and a nested redirect Intent;
 * each read returns null when its key is missing.
 */
package unnamed;

import android.content.Intent;

import com.welvino.passvault.data.local.entity.PasswordEntry;

public abstract class BackNavigationCompat {
    public static Object getEntryExtra(Intent intent) {
        return intent.getParcelableExtra("extra_entry", PasswordEntry.class);
    }

    public static Object getRedirectIntent(Intent intent) {
        return intent.getParcelableExtra("EXTRA_REDIRECT_INTENT", Intent.class);
    }
}
