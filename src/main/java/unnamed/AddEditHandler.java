/*
 * Reacts to events on the add/edit screen through one callback class, whose constructor-chosen
 * kind byte picks one of eight branches. The branches start a drag on a list item, route a back
 * press, fill the category dropdown, load an existing entry into the form, handle a save result,
 * or edit, remove or copy a custom field. Each branch casts the incoming object to the type it
 * expects, so a caller must pair each kind with the matching argument type. Every branch that
 * returns gives back Unit.INSTANCE.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.Category;
import com.welvino.passvault.data.local.entity.CustomField;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.presentation.addedit.AddEditActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class AddEditHandler implements Callbacks {
   /**
    * Kinds 0 to 6 each have their own branch, and any other value falls through to the clipboard
    * copy in the default branch.
    */
   public final byte kind;
   public final AddEditActivity activity;

   public AddEditHandler(AddEditActivity activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object obj) {
      byte kind = this.kind;
      Object found = null;
      AddEditBinding binding = null;
      Unit unit = Unit.INSTANCE;
      AddEditActivity activity = this.activity;
      switch (kind) {
         case 0:
            ItemHolder holder = (ItemHolder) obj;
            // If dragHelper is null, found stays null and the startDrag call has no helper to run
            // on, so the activity must set its drag helper before a kind-0 handler is invoked.
            ItemTouchHelper currentHelper = activity.dragHelper;
            if (currentHelper != null) {
               found = currentHelper;
            }
            ItemTouchHelper dragHelper = (ItemTouchHelper) found;
            dragHelper.startDrag(holder);
            return unit;
         case 1:
            OnBackPressedCallback backCallback = (OnBackPressedCallback) obj;
            activity.handleBack();
            return unit;
         case 2:
            List list = (List) obj;
            // Only non-blank category names become dropdown items: for categories "Work", "  " and
            // "Bank", the list holds "Work" and "Bank".
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
               String name = ((Category) it.next()).getName();
               String label = StringsKt.isBlank(name) ? null : name;
               if (label != null) {
                  arrayList.add(label);
               }
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_dropdown_item_1line, arrayList);
            AddEditBinding dropdownBinding = activity.binding;
            ((MaterialAutoCompleteTextView) dropdownBinding.categoryInput).setAdapter(arrayAdapter);
            // The default category text is filled in only for a new entry whose category field is
            // still empty. The false argument sets the text without filtering, so the dropdown
            // does not pop open.
            if (activity.existingEntry == null) {
               AddEditBinding textBinding = activity.binding;
               CharSequence text = textBinding.categoryInput.getText();
               if (text == null || text.length() == 0) {
                  AddEditBinding current = activity.binding;
                  if (current != null) {
                     binding = current;
                  }
                  binding.categoryInput.setText(activity.getString(R.string.general), false);
               }
            }
            return unit;
         case 3:
            PasswordEntry passwordEntry = (PasswordEntry) obj;
            // A null entry leaves the form as it is. Storing the entry in existingEntry also keeps
            // the kind-2 branch from writing the default category into the form.
            if (passwordEntry != null) {
               activity.existingEntry = passwordEntry;
               activity.fillForm(passwordEntry);
            }
            return unit;
         case 4:
            SaveResult result = (SaveResult) obj;
            boolean succeeded = result instanceof SaveSucceeded;
            AddEditViewModel viewModel = activity.viewModel;
            if (succeeded) {
               // The live result is reset to null before the activity finishes or the toast shows,
               // so the same result is not handled twice. A later null value goes to the last
               // branch and does nothing.
               viewModel.saveResult.setValue(null);
               activity.finish();
               return unit;
            } else if (result instanceof SaveFailed) {
               viewModel.saveResult.setValue(null);
               Toast.makeText(activity, R.string.encryption_failed, Toast.LENGTH_SHORT).show();
               return unit;
            } else {
               if (result != null) {
                  // A non-null result that is neither SaveSucceeded nor SaveFailed ends in
                  // NoWhenBranchMatchedException.
                  throw new NoWhenBranchMatchedException();
               }
               return unit;
            }
         case 5:
            CustomField editedField = (CustomField) obj;
            activity.editCustomField(editedField);
            return unit;
         case 6:
            CustomField removedField = (CustomField) obj;
            ArrayList fields = activity.customFields;
            // Only the first field equal to the removed one is dropped.
            fields.remove(removedField);
            CustomFieldAdapter adapter = activity.customFieldAdapter;
            if (adapter != null) {
                found = adapter;
            }
            ((CustomFieldAdapter) found).submitList(CollectionsKt.toList(fields));
            return unit;
         default:
            CustomField copiedField = (CustomField) obj;
            // The clip uses the field's name as its label and the field's value as its text, and
            // the toast names the copied field.
            Object systemService = activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String fieldName = copiedField.getName();
            String value = copiedField.getValue();
            ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(fieldName, value));
            Toast.makeText(activity, activity.getString(R.string.copied_to_clipboard, copiedField.getName()), Toast.LENGTH_SHORT).show();
            return unit;
      }
   }
}
