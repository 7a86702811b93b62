/*
 * Two thin helpers around the platform back-invocation API: a cast to OnBackInvokedCallback and a
 * registration of a BackCallback on a dispatcher.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * appcompat Api33Impl helpers moved out of BackNavigationCompat: no app code calls them. The build
 * leaves this file out, like the other library copies.
 */
abstract class BackNavigationCompatLibraryCases {
    public static OnBackInvokedCallback asBackCallback(Object obj) {
        // Any object that is not an OnBackInvokedCallback throws ClassCastException here.
        return (OnBackInvokedCallback) obj;
    }
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallback callback) {
        // 1000000 equals OnBackInvokedDispatcher.PRIORITY_OVERLAY, so this callback runs before
        // ones at default priority.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
