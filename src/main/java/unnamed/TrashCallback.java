/*
 * Serves two trash-screen callbacks chosen by kind, both returning Unit. A tapped entry gets a
 * dialog whose item clicks go to ConfirmClickListener with kind 0. A new entry list replaces the
 * adapter's items and brings the empty view and the options menu up to date with it.
 */
package unnamed;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.presentation.main.TrashActivity;

import java.util.List;

import kotlin.Unit;

/**
 * Kind 0: a tapped trash entry, which offers restore or delete forever. Kind 1: the trashed entries,
 * which fill the list or show the empty state.
 */
public final class TrashCallback implements Callbacks {
    public final TrashActivity activity;
    public final byte kind;

    public TrashCallback(TrashActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Any kind other than 0 is handled as the list case.
        if (kind == 0) {
            PasswordEntry entry = (PasswordEntry) value;
            new MaterialAlertDialogBuilder(activity)
                .setTitle(entry.getTitle())
                .setItems(new CharSequence[] {activity.getString(R.string.restore), activity.getString(R.string.delete_permanently)},
                    new ConfirmClickListener(activity, entry, (byte) 0))
                .show();
        } else {
            List entries = (List) value;
            activity.adapter.items = entries;
            activity.adapter.notifyChanged();
            activity.binding.emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
            // hasTrashItems is set before invalidateOptionsMenu, so the menu rebuilt next sees the
            // new value.
            activity.hasTrashItems = !entries.isEmpty();
            activity.invalidateOptionsMenu();
        }
        return Unit.INSTANCE;
    }
}
