/*
 * Handles dialog button clicks for the trash and health-audit screens, choosing the behaviour by
 * kind. Kind 0 serves an entry's options list, kind 1 serves the permanent-delete confirmation,
 * and any other kind launches a batch coroutine over the audit selection. Each action runs in the
 * view model's scope on the IO dispatcher, so onClick returns at once. Kind 0 chains into kind 1
 * by building a confirmation dialog whose positive button is a kind 1 listener for the same entry.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.presentation.main.HealthAuditActivity;
import com.welvino.passvault.presentation.main.TrashActivity;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
   /**
    * Picks the onClick branch and so fixes what activity and argument must be; a mismatch fails
    * with ClassCastException.
    */
   public final byte kind;
   public final AppCompatActivity activity;
   /**
    * A PasswordEntry for kinds 0 and 1, and an ArrayList of entries for any other kind.
    */
   public final Object argument;

   public ConfirmClickListener(AppCompatActivity activity, Object argument, byte kind) {
      this.kind = kind;
      this.activity = activity;
      this.argument = argument;
   }

   public final void onClick(DialogInterface dialog, int which) {
      byte kind = this.kind;
      Object argument = this.argument;
      AppCompatActivity owner = this.activity;
      switch(kind) {
      case 0: {
         TrashActivity trashActivity = (TrashActivity)owner;
         PasswordEntry entry = (PasswordEntry)argument;
         // Item 1 asks for confirmation first; item 0 acts on the entry right away.
         if (which != 0) {
            // Any which other than 0 or 1 does nothing.
            if (which == 1) {
               MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(trashActivity);
               builder.setTitle(trashActivity.getString(R.string.delete_permanently));
               builder.setMessage(trashActivity.getString(R.string.permanent_delete_confirmation));
               // The positive button gets a kind 1 listener for this entry, so the irreversible
               // action runs only after this second confirmation.
               builder.setPositiveButton(trashActivity.getString(R.string.delete), new ConfirmClickListener(trashActivity, entry, (byte)1));
               // A null listener lets Cancel simply close the dialog.
               builder.setNegativeButton(trashActivity.getString(R.string.cancel), null);
               builder.show();
            }
         } else {
            TrashViewModel viewModel = trashActivity.viewModel;

            long id = entry.getId();
            // Dereferences the view model so that a null one fails here, before anything is
            // launched.
            viewModel.getClass();
            CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            Coroutines.launch(scope, dispatcher, new DeleteEntryCoroutine(viewModel, id, (byte)0));
         }

         return;
      }
      case 1: {
         TrashActivity trashActivity = (TrashActivity)owner;
         PasswordEntry entry = (PasswordEntry)argument;
         TrashViewModel viewModel = trashActivity.viewModel;

         viewModel.getClass();
         CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
         CoroutineDispatcher dispatcher = Dispatchers.getIO();
         // The lambda gets both the view model and the entry, and its tag 10 selects its
         // behaviour.
         Coroutines.launch(scope, dispatcher, new MultiSuspendLambda(viewModel, entry, (byte)10));
         return;
      }
      default: {
         HealthAuditActivity auditActivity = (HealthAuditActivity)owner;
         ArrayList entries = (ArrayList)argument;
         PasswordAnalysisViewModel viewModel = auditActivity.viewModel;

         viewModel.getClass();
         CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
         CoroutineDispatcher dispatcher = Dispatchers.getIO();
         Coroutines.launch(scope, dispatcher, new BatchDeleteCoroutine(entries, viewModel, (byte)0));
         // The selection is cleared right after launching, without waiting for the coroutine to
         // finish.
         auditActivity.clearSelection();
         return;
      }
      }
   }
}
