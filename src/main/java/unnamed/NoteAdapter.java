/*
 * Shows password entries as cards and keeps a set of selected entries beside the list. The screen
 * replaces items and calls notifyChanged. Each bind draws one entry, sends its tap to onItemClick
 * and sends its long press to toggle. toggle and clearSelection update selectedIds and
 * selectionActive and fire the callbacks. They then rebind every row, so each card's checked state
 * matches the set.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.PasswordEntry;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * The entry rows of the vault list and of the trash. A tap goes to onItemClick. A long press starts
 * or changes a selection, but only where the screen listens to selection changes (the trash does
 * not); the selection is kept as entry ids.
 */
public final class NoteAdapter extends RecyclerView.Adapter<VaultItemViewHolder> {
    public final Activity activity;
    /**
     * Raw list read by position and cast to PasswordEntry when a row is bound, so any other
     * element type fails at bind time; replace the list, then call notifyChanged.
     */
    public List items = CollectionsKt.emptyList();
    public final Set<Long> selectedIds = new LinkedHashSet<>();
    /**
     * True exactly while selectedIds is non-empty; toggle and clearSelection keep it that way and
     * fire onSelectionChanged only when it flips.
     */
    public boolean selectionActive;
    public Function1 onItemClick;
    public Function1 onSelectionChanged;
    public Function1 onCountChanged;

    public NoteAdapter(Activity activity) {
        this.activity = activity;
    }

    public final void notifyChanged() {
        notifyDataSetChanged();
    }

    public final void refreshSelection() {
        notifyDataSetChanged();
    }

    /** Adds the id to the selection or removes it, then tells the listeners. */
    public final void toggle(long id) {
        // remove returns false when the id was absent, so one call either unselects or selects:
        // toggling 7 into {3} gives {3, 7}, and toggling 7 again gives {3}.
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        boolean active = !selectedIds.isEmpty();
        if (active != selectionActive) {
            selectionActive = active;
            if (onSelectionChanged != null) {
                onSelectionChanged.invoke(active);
            }
        }
        if (onCountChanged != null) {
            onCountChanged.invoke(selectedIds.size());
        }
        // Rebinds every row, because any card, not only the toggled one, may need its checked
        // state redrawn.
        refreshSelection();
    }

    public final void clearSelection() {
        selectedIds.clear();
        // Only a switch from active to inactive is reported here, and onCountChanged is not
        // called.
        if (selectionActive) {
            selectionActive = false;
            if (onSelectionChanged != null) {
                onSelectionChanged.invoke(false);
            }
        }
        refreshSelection();
    }

    @Override
    public final VaultItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VaultItemViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vault_entry, parent, false), this);
    }

    @Override
    public final void onBindViewHolder(VaultItemViewHolder holder, int position) {
        PasswordEntry entry = (PasswordEntry) items.get(position);
        String title = entry.getTitle();
        holder.titleView.setText(title);
        // Falls back to the email when the username is null, empty or whitespace only; isBlank
        // covers the last two cases.
        holder.usernameView.setText(entry.getUsername() == null || entry.getUsername().isBlank() ? entry.getEmail() : entry.getUsername());
        holder.updatedAtView.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(entry.getUpdatedAt())));
        holder.categoryChipView.setText(entry.getCategory());
        int[] palette = LetterAvatarDrawable.PALETTE;
        holder.iconView.setImageDrawable(
            new LetterAvatarDrawable(title, palette[Math.floorMod(title.hashCode(), palette.length)]));
        holder.cardView.setChecked(selectedIds.contains(entry.getId()));
        // Both lambdas capture this row's entry, so each rebind replaces them with the entry now
        // at that position.
        holder.cardView.setOnClickListener(v -> {
            if (holder.listener.onItemClick != null) {
                holder.listener.onItemClick.invoke(entry);
            }
        });
        // Returning false leaves the long press unconsumed when no screen listens for selection
        // changes.
        holder.cardView.setOnLongClickListener(v -> {
            if (holder.listener.onSelectionChanged == null) {
                return false;
            }
            holder.listener.toggle(entry.getId());
            return true;
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
