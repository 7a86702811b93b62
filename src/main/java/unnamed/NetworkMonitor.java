/*
 * Tracks the device's default network for a StateTracker. readState asks NetworkStates for the
 * current state from the ConnectivityManager, and startTracking and stopTracking register and
 * unregister a single NetworkStateCallback built around this monitor. IllegalArgumentException and
 * SecurityException from either call are logged under NetworkStates.TAG instead of propagating.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkMonitor extends StateTracker {
    public final ConnectivityManager connectivityManager;
    public final NetworkStateCallback networkCallback;

    public NetworkMonitor(Context context, TaskRunner taskRunner) {
        super(context, taskRunner);
        // appContext is set by the superclass constructor, so this lookup must follow super(...).
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        this.connectivityManager = ((ConnectivityManager) this.appContext.getSystemService("connectivity"));
        // The same callback instance is passed to both register and unregister, which the platform
        // needs in order to match the two calls.
        this.networkCallback = new NetworkStateCallback(this);
    }

    @Override
    public final Object readState() {
        return NetworkStates.readNetworkState(this.connectivityManager);
    }

    @Override
    public final void startTracking() {
        try {
            // The logger is fetched here, but no message is written on this path.
            WorkLogger.get();
            this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
        } catch (IllegalArgumentException | SecurityException e) {
            WorkLogger.get().error(NetworkStates.TAG, "Received exception while registering network callback", e);
        }
    }

    @Override
    public final void stopTracking() {
        try {
            // The logger is fetched here, but no message is written on this path.
            WorkLogger.get();
            this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
        } catch (IllegalArgumentException | SecurityException e) {
            WorkLogger.get().error(NetworkStates.TAG, "Received exception while unregistering network callback", e);
        }
    }
}
