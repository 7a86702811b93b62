/*
 * Back-press handler for the health audit: it checks every section that getSections returns and
 * acts on the first one it finds in selection mode.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.welvino.passvault.presentation.main.HealthAuditActivity;

/**
 * Back on the health audit: it ends selection mode when a section is selecting, else it closes
 * the screen.
 */
public final class AuditBackCallback extends OnBackPressedCallback {
    public final HealthAuditActivity activity;
    public final byte kind;

    public AuditBackCallback(HealthAuditActivity activity, byte kind) {
        // Passing true enables the callback from the start, so back presses always come here
        // instead of the default handling.
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        // The loop stops at the first section found selecting, so clearSelection runs once and the
        // screen stays open.
        for (AuditSection section : (Iterable<AuditSection>) activity.getSections()) {
            if (section.selectAllChecked) {
                activity.clearSelection();
                return;
            }
        }
        activity.finish();
    }
}
