/*
 * Handles the three buttons of the health audit's selection bar by switching on kind. Select-all
 * and trash change the activity's selection at once and then refresh or clear it. Permanent
 * deletion only opens a confirmation dialog, and its positive button hands the current selection
 * to ConfirmClickListener with kind 2.
 */
package unnamed;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.presentation.main.HealthAuditActivity;

import java.util.ArrayList;

/**
 * The health audit's selection bar: kind 0 selects every entry of the open sections, kind 1 moves
 * the selected entries to the trash, kind 2 asks before it deletes them for good.
 */
public final class SelectionButtonListener implements View.OnClickListener {
    public final HealthAuditActivity activity;
    public final byte kind;

    public SelectionButtonListener(HealthAuditActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Ids come only from each section's visibleEntries and go to that section's
                // restoreSelection. updateSelectionCount runs once, after every section has been
                // handled.
                for (AuditSection section : (Iterable<AuditSection>) activity.getSections()) {
                    long[] ids = new long[section.visibleEntries.size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = ((PasswordEntry) section.visibleEntries.get(i)).getId();
                    }
                    section.restoreSelection(ids);
                }
                activity.updateSelectionCount();
                return;
            case 1:
                ArrayList<Long> ids = new ArrayList<>();
                for (Object entry : activity.getSelectedEntries()) {
                    ids.add(((PasswordEntry) entry).getId());
                }
                // The ids are copied out before clearSelection runs, so deleteByIds gets the
                // selection as it stood when the button was tapped.
                activity.viewModel.deleteByIds(ids);
                activity.clearSelection();
                return;
            // Every kind other than 0 or 1 lands here. The selection is read when the dialog is
            // built, not when Delete is pressed.
            default:
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.audit_delete_permanently)
                        .setMessage(R.string.audit_delete_confirmation)
                        .setPositiveButton(R.string.delete,
                                new ConfirmClickListener(activity, activity.getSelectedEntries(), (byte) 2))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
        }
    }
}
