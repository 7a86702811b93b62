/*
 * Holds the views of the entry detail screen as final fields assigned once in the constructor, so
 * callers reach each view directly instead of looking it up by id. The parameters follow the field
 * order, root first and then alphabetical by name.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of layout/activity_view_entry that ViewEntryActivity keeps, in its constructor order.
 */
public final class ViewEntryBinding {
    /**
     * root is the only field outside the alphabetical order of the rest.
     */
    public final CoordinatorLayout root;
    public final ConstraintLayout actions;
    public final MaterialButton btnOpenUrl;
    public final MaterialTextView btnReveal;
    /**
     * The five card fields share one type, so swapping two card arguments still compiles; only the
     * parameter order keeps each card in its own field.
     */
    public final MaterialCardView cardEmail;
    public final MaterialCardView cardNotes;
    public final MaterialCardView cardPassword;
    public final MaterialCardView cardUrl;
    public final MaterialCardView cardUsername;
    public final Chip chipPasswordStrength;
    public final View dim;
    /**
     * The three FloatingActionButton parameters carry the same risk: fabActions, fabDelete and
     * fabEdit are told apart by position alone.
     */
    public final FloatingActionButton fabActions;
    public final FloatingActionButton fabDelete;
    public final FloatingActionButton fabEdit;
    public final RecyclerView rvCustomFields;
    public final MaterialToolbar toolbar;
    /**
     * tvCategoryChip is a MaterialTextView, while the six fields after it are plain TextViews.
     * Those six share one type, so their order is kept only by the parameter list.
     */
    public final MaterialTextView tvCategoryChip;
    public final TextView tvEmail;
    public final TextView tvMetadata;
    public final TextView tvNotes;
    public final TextView tvPassword;
    public final TextView tvUrl;
    public final TextView tvUsername;

    /**
     * Each argument is stored as given with no checks, so a null view is kept and fails only when
     * a caller uses it.
     */
    public ViewEntryBinding(CoordinatorLayout root, ConstraintLayout actions, MaterialButton btnOpenUrl,
            MaterialTextView btnReveal, MaterialCardView cardEmail, MaterialCardView cardNotes,
            MaterialCardView cardPassword, MaterialCardView cardUrl, MaterialCardView cardUsername,
            Chip chipPasswordStrength, View dim, FloatingActionButton fabActions, FloatingActionButton fabDelete,
            FloatingActionButton fabEdit, RecyclerView rvCustomFields, MaterialToolbar toolbar,
            MaterialTextView tvCategoryChip, TextView tvEmail, TextView tvMetadata, TextView tvNotes,
            TextView tvPassword, TextView tvUrl, TextView tvUsername) {
        this.root = root;
        this.actions = actions;
        this.btnOpenUrl = btnOpenUrl;
        this.btnReveal = btnReveal;
        this.cardEmail = cardEmail;
        this.cardNotes = cardNotes;
        this.cardPassword = cardPassword;
        this.cardUrl = cardUrl;
        this.cardUsername = cardUsername;
        this.chipPasswordStrength = chipPasswordStrength;
        this.dim = dim;
        this.fabActions = fabActions;
        this.fabDelete = fabDelete;
        this.fabEdit = fabEdit;
        this.rvCustomFields = rvCustomFields;
        this.toolbar = toolbar;
        this.tvCategoryChip = tvCategoryChip;
        this.tvEmail = tvEmail;
        this.tvMetadata = tvMetadata;
        this.tvNotes = tvNotes;
        this.tvPassword = tvPassword;
        this.tvUrl = tvUrl;
        this.tvUsername = tvUsername;
    }
}
