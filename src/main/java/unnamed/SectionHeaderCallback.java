/*
 * Turns header clicks on the health audit screen into section toggles or the reused-password
 * dialog, choosing by kind. Each header gets its own instance with a fixed kind.
 */
package unnamed;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welvino.passvault.R;
import com.welvino.passvault.presentation.main.HealthAuditActivity;

/**
 * Header clicks of the health audit. Kinds 0, 1 and 3 collapse or expand the weak, reused and old
 * section; kind 2 is the reused header's action, a dialog that resolves the reused groups.
 */
public final class SectionHeaderCallback implements View.OnClickListener {
    public final HealthAuditActivity activity;
    public final byte kind;

    public SectionHeaderCallback(HealthAuditActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kinds 0 and 1 map to sections 0 and 1. Every other kind except 2 falls through
                // to default and toggles section 2.
                activity.toggleSection(0);
                return;
            case 1:
                activity.toggleSection(1);
                return;
            case 2:
                // The two resolve buttons share HealthAuditSelectListener and are told apart by
                // kinds 0 and 1. Cancel has no listener, so it only closes the dialog.
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.audit_header_reused)
                        .setMessage(R.string.audit_resolve_message)
                        .setPositiveButton(R.string.audit_keep_one, new HealthAuditSelectListener(activity, (byte) 0))
                        .setNeutralButton(R.string.audit_remove_all, new HealthAuditSelectListener(activity, (byte) 1))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return;
            default:
                activity.toggleSection(2);
        }
    }
}
