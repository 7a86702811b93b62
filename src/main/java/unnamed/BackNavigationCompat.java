package unnamed;

import android.content.Intent;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.welvino.passvault.data.local.entity.PasswordEntry;

/**
 * Thin wrappers over platform calls that exist only on newer API levels, kept out of the callers.
 */
public abstract class BackNavigationCompat {
    public static OnBackInvokedCallback asBackCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }
    public static Object getEntryExtra(Intent intent) {
        // Returns null when the extra is missing or is not a PasswordEntry.
        return intent.getParcelableExtra("extra_entry", PasswordEntry.class);
    }
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallback callback) {
        // 1000000 equals OnBackInvokedDispatcher.PRIORITY_OVERLAY, so this callback runs before
        // ones at default priority.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static Object getRedirectIntent(Intent intent) {
        return intent.getParcelableExtra("EXTRA_REDIRECT_INTENT", Intent.class);
    }
}
