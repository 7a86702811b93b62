/*
 * Holds the health audit layout's views as final fields that the constructor fills once, so
 * callers reach them with no further lookups. Along with the list, progress indicator and toolbar,
 * it keeps the selection bar, its count text and its buttons for select all, moving to the trash
 * and permanent deletion.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** The views of layout/activity_health_audit. */
public final class ActivityHealthAuditBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnDeletePermanently;
    public final MaterialButton btnMoveToTrash;
    public final MaterialButton btnSelectAll;
    public final LinearProgressIndicator progressIndicator;
    public final RecyclerView recyclerView;
    public final LinearLayout selectionBar;
    public final MaterialToolbar toolbar;
    public final TextView tvSelectionCount;

    /**
     * Each argument is stored as given, with no check, so a null argument stays null in its field.
     */
    public ActivityHealthAuditBinding(ConstraintLayout root, MaterialButton btnDeletePermanently,
            MaterialButton btnMoveToTrash, MaterialButton btnSelectAll, LinearProgressIndicator progressIndicator,
            RecyclerView recyclerView, LinearLayout selectionBar, MaterialToolbar toolbar, TextView tvSelectionCount) {
        this.root = root;
        this.btnDeletePermanently = btnDeletePermanently;
        this.btnMoveToTrash = btnMoveToTrash;
        this.btnSelectAll = btnSelectAll;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.selectionBar = selectionBar;
        this.toolbar = toolbar;
        this.tvSelectionCount = tvSelectionCount;
    }
}
