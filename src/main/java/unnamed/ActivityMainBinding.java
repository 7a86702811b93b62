/*
 * Holds the main screen's views as final fields that the constructor sets once, so the activity
 * reaches them through one object. Besides the bottom app bar, the category chip group inside its
 * horizontal scroll view, the add button and the toolbar, it keeps the selection bar, its count
 * text and its select-all and move-to-trash buttons.
 */
package unnamed;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of layout/activity_main that MainActivity looks up.
 */
public final class ActivityMainBinding {
    public final CoordinatorLayout rootView;
    public final BottomAppBar bottomAppBar;
    public final MaterialButton btnMoveToTrash;
    public final MaterialButton btnSelectAll;
    public final ChipGroup chipGroupCategories;
    public final HorizontalScrollView chipScrollView;
    /**
     * A nested binding for the included content layout, so the views of that layout are reached
     * through this field.
     */
    public final ContentMainBinding contentMain;
    public final FloatingActionButton fabAdd;
    public final LinearLayout selectionBar;
    public final MaterialToolbar toolbar;
    public final TextView tvSelectionCount;

    /**
     * Arguments are stored as given, with no null check, so the order of the parameters must match
     * the caller's order of views.
     */
    public ActivityMainBinding(CoordinatorLayout rootView, BottomAppBar bottomAppBar, MaterialButton btnMoveToTrash,
            MaterialButton btnSelectAll, ChipGroup chipGroupCategories, HorizontalScrollView chipScrollView,
            ContentMainBinding contentMain, FloatingActionButton fabAdd, LinearLayout selectionBar,
            MaterialToolbar toolbar, TextView tvSelectionCount) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.btnMoveToTrash = btnMoveToTrash;
        this.btnSelectAll = btnSelectAll;
        this.chipGroupCategories = chipGroupCategories;
        this.chipScrollView = chipScrollView;
        this.contentMain = contentMain;
        this.fabAdd = fabAdd;
        this.selectionBar = selectionBar;
        this.toolbar = toolbar;
        this.tvSelectionCount = tvSelectionCount;
    }
}
