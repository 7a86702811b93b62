/*
 * Intercepts back on MainActivity while the adapter is selecting, and otherwise passes the press
 * on to the activity's other back handling.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.welvino.passvault.presentation.main.MainActivity;

/**
 * Back on the vault list (kind 2): while selecting, it ends the selection; otherwise it steps aside
 * and lets back leave the screen.
 */
public final class BackPressedHandler extends OnBackPressedCallback {
    public final MainActivity activity;
    public final byte kind;

    public BackPressedHandler(MainActivity activity, byte kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        if (activity.adapter.selectionActive) {
            activity.adapter.clearSelection();
            return;
        }
        // Disabling first keeps the dispatcher from handing the repeated press straight back to
        // this callback in an endless loop.
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
