/*
 * One callback object serves several hooks of the health audit screen, and the mode byte decides
 * how the argument is treated. Every branch returns the shared unit value. Mode 0 opens the entry
 * viewer for a tapped entry, modes 1 and 2 keep the selection bar and count in step with the
 * sections, mode 3 drives the progress indicator, and any other mode applies a finished
 * SecurityReport. A report fills the weak, reused and old sections in that order, each with its
 * header count and loaded flag, then its entries, then any selection saved in a pending array,
 * which is cleared once restored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.presentation.main.HealthAuditActivity;
import com.welvino.passvault.presentation.view.ViewEntryActivity;

import java.util.Iterator;
import java.util.List;

public final class HealthAuditCallback implements Callbacks {
    public final HealthAuditActivity activity;
    public final byte mode;

    public HealthAuditCallback(HealthAuditActivity healthAuditActivity, byte b) {
        this.mode = b;
        this.activity = healthAuditActivity;
    }

    @Override // unnamed.Callbacks
    public final Object invoke(Object obj) {
        int i = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        HealthAuditActivity healthAuditActivity = this.activity;
        switch (i) {
            case 0:
                PasswordEntry entry = (PasswordEntry) obj;
                // The tapped entry travels to ViewEntryActivity in the intent under the
                // "extra_entry" key.
                Intent intent = new Intent(healthAuditActivity, ViewEntryActivity.class).putExtra("extra_entry", entry);
                healthAuditActivity.startActivity(intent);
                return unit;
            case 1:
                ((Boolean) obj).getClass();
                // The Boolean argument is only checked for null. The bar state is then recomputed
                // from all sections, not taken from the value passed in.
                List<AuditSection> sections = healthAuditActivity.getSections();
                boolean anySelecting = false;
                if (!sections.isEmpty()) {
                    Iterator<AuditSection> iterator = sections.iterator();
                    // The loop keeps scanning after a match, so anySelecting ends true if any
                    // section has select-all checked; for example, sections [false, true, false]
                    // give true.
                    while (iterator.hasNext()) {
                        if (iterator.next().selectAllChecked) {
                            anySelecting = true;
                        }
                    }
                    // While any section is selecting, the bar is shown and the up arrow hidden.
                    // With no section selecting, or no sections at all, control falls through to
                    // hide the bar and bring the arrow back.
                    if (anySelecting) {
                        healthAuditActivity.binding.selectionBar.setVisibility(View.VISIBLE);
                        ActionBar actionBar = healthAuditActivity.getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        healthAuditActivity.updateSelectionCount();
                        return unit;
                    }
                }
                healthAuditActivity.binding.selectionBar.setVisibility(View.GONE);
                ActionBar actionBar2 = healthAuditActivity.getSupportActionBar();
                if (actionBar2 != null) {
                    actionBar2.setDisplayHomeAsUpEnabled(true);
                }
                healthAuditActivity.updateSelectionCount();
                return unit;
            case 2:
                ((Integer) obj).getClass();
                // Item-level selection changes only need the count refreshed, and bar visibility
                // is left to mode 1.
                healthAuditActivity.updateSelectionCount();
                return unit;
            case 3:
                Boolean loading = (Boolean) obj;
                healthAuditActivity.binding.progressIndicator.setVisibility(loading.booleanValue() ? 0 : 8);
                return unit;
            default:
                SecurityReport result = (SecurityReport) obj;
                // A null report leaves the screen unchanged.
                if (result == null) {
                    return unit;
                }
                List weak = result.weak;
                List reused = result.reused;
                List old = result.old;
                // The reused groups are stored on the activity before the three sections are
                // filled.
                healthAuditActivity.sections = result.reusedGroups;
                SectionHeader weakHeader = healthAuditActivity.weakHeader;
                // Count and loaded are set before refresh so that the header redraws with the new
                // values.
                weakHeader.count = weak.size();
                weakHeader.loaded = true;
                weakHeader.refresh();
                AuditSection weakAdapter = healthAuditActivity.weakSection;
                (weakAdapter != null ? weakAdapter : null).submitEntries(weak);
                // A saved selection is restored only after the entries are submitted, so it
                // applies to the new rows. It is then set to null, so a later report does not
                // restore it again. The reused and old sections below follow the same order.
                long[] weakSelection = healthAuditActivity.pendingWeakSelection;
                if (weakSelection != null) {
                    AuditSection weakAdapter2 = healthAuditActivity.weakSection;
                    (weakAdapter2 != null ? weakAdapter2 : null).restoreSelection(weakSelection);
                    healthAuditActivity.pendingWeakSelection = null;
                }
                SectionHeader reusedHeader = healthAuditActivity.reusedHeader;
                reusedHeader.count = reused.size();
                reusedHeader.loaded = true;
                reusedHeader.refresh();
                AuditSection reusedAdapter = healthAuditActivity.reusedSection;
                (reusedAdapter != null ? reusedAdapter : null).submitEntries(reused);
                long[] reusedSelection = healthAuditActivity.pendingReusedSelection;
                if (reusedSelection != null) {
                    AuditSection reusedAdapter2 = healthAuditActivity.reusedSection;
                    (reusedAdapter2 != null ? reusedAdapter2 : null).restoreSelection(reusedSelection);
                    healthAuditActivity.pendingReusedSelection = null;
                }
                SectionHeader oldHeader = healthAuditActivity.oldHeader;
                oldHeader.count = old.size();
                oldHeader.loaded = true;
                oldHeader.refresh();
                AuditSection oldAdapter = healthAuditActivity.oldSection;
                (oldAdapter != null ? oldAdapter : null).submitEntries(old);
                long[] oldSelection = healthAuditActivity.pendingOldSelection;
                if (oldSelection != null) {
                    AuditSection oldAdapter2 = healthAuditActivity.oldSection;
                    (oldAdapter2 != null ? oldAdapter2 : null).restoreSelection(oldSelection);
                    healthAuditActivity.pendingOldSelection = null;
                }
                return unit;
        }
    }
}
