/*
 * A RecyclerView adapter for one audit section that keeps its selection in selectedIds and
 * selectAllChecked. It calls its three callbacks with no null check, so they must be set before
 * rows are bound or restored. submitEntries keeps the full list and shows it unless collapsed, and
 * every change rebinds all rows through notifyDataSetChanged. Clicks and long presses go through
 * toggle, which updates the ids, reports the new count and only then switches selection mode, so
 * listeners see the count before the mode changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.presentation.main.HealthAuditActivity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * The entry rows of one audit section (type 1 weak, 2 reused, 3 old). A tap opens the entry
 * (onEntryClick); a long press starts selection mode (selectAllChecked, told to onSelectAllChange),
 * in which taps select and deselect (onSelectionChange gets the section's count) and the mode ends
 * when nothing is left selected. A collapsed section shows no rows.
 */
public final class AuditSection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final HealthAuditActivity activity;
    public final int type;
    public HealthAuditCallback onSelectionChange;
    public HealthAuditCallback onSelectAllChange;
    public HealthAuditCallback onEntryClick;
    /**
     * Ids are stored instead of entries, so a selection survives a new entries list as long as the
     * ids match; LinkedHashSet keeps the order in which ids were added.
     */
    public final Set<Long> selectedIds = new LinkedHashSet<>();
    public boolean selectAllChecked;
    public boolean collapsed;
    public List entries = CollectionsKt.emptyList();
    public List visibleEntries = CollectionsKt.emptyList();

    public AuditSection(HealthAuditActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    public final void submitEntries(List list) {
        entries = list;
        // In this class collapsed is read only here, so a change to it shows on the next
        // submitEntries call.
        visibleEntries = collapsed ? CollectionsKt.emptyList() : list;
        refresh();
    }

    /** Selects the saved ids again; any saved id puts the section back into selection mode. */
    public final void restoreSelection(long[] ids) {
        // Ids are added to any already selected, so two selections merge; an empty array with
        // nothing selected leaves the mode off and fires no callback.
        for (long id : ids) {
            selectedIds.add(id);
        }
        setSelectionMode(!selectedIds.isEmpty());
        refresh();
    }

    private void setSelectionMode(boolean on) {
        // The callback fires only when the mode really changes, so toggles made while already
        // selecting do not report the mode again.
        if (selectAllChecked != on) {
            selectAllChecked = on;
            onSelectAllChange.invoke(on);
        }
    }

    private void toggle(PasswordEntry entry) {
        // remove returns false when the id was absent, so one call deselects a selected entry or
        // selects a new one. For example, with ids {4}, tapping entry 4 leaves {}, the count
        // reported is 0, and selection mode turns off.
        if (!selectedIds.remove(entry.getId())) {
            selectedIds.add(entry.getId());
        }
        refresh();
        onSelectionChange.invoke(selectedIds.size());
        setSelectionMode(!selectedIds.isEmpty());
    }

    @Override
    public final int getItemCount() {
        return visibleEntries.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audit_entry, parent, false);
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract; child
        // views are looked up again on every bind instead of being kept in the holder.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PasswordEntry entry = (PasswordEntry) visibleEntries.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tvEntryTitle)).setText(entry.getTitle());
        ((TextView) view.findViewById(R.id.tvEntryUsername)).setText(entry.getUsername());
        CheckBox checkBox = view.findViewById(R.id.cbSelected);
        checkBox.setVisibility(selectAllChecked ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selectedIds.contains(entry.getId()));
        // Listeners are set again on every bind and capture this row's entry, so a recycled view
        // always acts on the entry most recently bound to it.
        view.setOnClickListener(v -> {
            if (selectAllChecked) {
                toggle(entry);
            } else {
                onEntryClick.invoke(entry);
            }
        });
        // A long press while already selecting does nothing, so it never deselects; returning true
        // consumes the event, so no click follows it.
        view.setOnLongClickListener(v -> {
            if (!selectAllChecked) {
                toggle(entry);
            }
            return true;
        });
    }
}
