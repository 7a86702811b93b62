/*
 * Deletes password entries from the health audit when a dialog button is clicked, working over the
 * activity's sections, a collection of entry lists. Kind 0 keeps one entry per section and deletes
 * the others. Any other kind deletes every entry in every section. Both branches gather the entry
 * ids first and pass them to the view model in one deleteByIds call.
 */
package unnamed;

import android.content.DialogInterface;

import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.presentation.main.HealthAuditActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HealthAuditSelectListener implements DialogInterface.OnClickListener {
   public final HealthAuditActivity activity;
   public final byte kind;

   public HealthAuditSelectListener(HealthAuditActivity healthAuditActivity, byte kind) {
      this.kind = kind;
      this.activity = healthAuditActivity;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      byte kind = this.kind;
      HealthAuditActivity healthAuditActivity = this.activity;
      switch (kind) {
         case 0:
            Iterable iterable = healthAuditActivity.sections;
            ArrayList selected = new ArrayList();
            for (List list : (Iterable<List>) iterable) {
               // Each section is sorted by EntryComparator kind 5, and drop(1) spares the first
               // entry after sorting. A section of three entries adds two to the deletion, while a
               // section of one or zero adds none.
               selected.addAll(CollectionsKt.drop(CollectionsKt.sortedWith(list, new EntryComparator((byte) 5)), 1));
            }
            PasswordAnalysisViewModel repository = healthAuditActivity.viewModel;
            // collectionSizeOrDefault only sets the starting capacity to the list size and has no
            // effect on the result.
            ArrayList selectedIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(selected, 10));
            Iterator it = selected.iterator();
            while (it.hasNext()) {
               selectedIds.add(Long.valueOf(((PasswordEntry) it.next()).getId()));
            }
            repository.deleteByIds(selectedIds);
            return;
         default:
            Iterable allSections = healthAuditActivity.sections;
            ArrayList allEntries = new ArrayList();
            Iterator sectionIterator = allSections.iterator();
            while (sectionIterator.hasNext()) {
                // Entries from every section are flattened into one list, with no entry held back.
                CollectionsKt.addAll(allEntries, (Iterable) sectionIterator.next());
            }
            PasswordAnalysisViewModel repo = healthAuditActivity.viewModel;
            ArrayList allIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(allEntries, 10));
            Iterator entryIterator = allEntries.iterator();
            while (entryIterator.hasNext()) {
               allIds.add(Long.valueOf(((PasswordEntry) entryIterator.next()).getId()));
            }
            repo.deleteByIds(allIds);
            return;
      }
   }
}
