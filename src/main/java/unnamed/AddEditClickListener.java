/*
 * One click listener serves several buttons of the add/edit screen. The mode byte, fixed at
 * construction, picks the action: 0 closes the screen, 1 validates and saves the form, 2 shows or
 * hides the password, and any other value opens the password generator dialog. Mode 1 clears old
 * field errors and reads every input. It stops at the first failed check with an error on that
 * field, and otherwise passes an EntryForm and the activity's existingEntry to a SaveEntryTask
 * launched in the view model's scope. Mode 2 puts an authentication prompt in front of the toggle
 * only for an existing entry that is not yet verified.
 */
package unnamed;

import android.util.Patterns;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.presentation.addedit.AddEditActivity;

import kotlin.collections.CollectionsKt;

public final class AddEditClickListener implements View.OnClickListener {
    public final AddEditActivity activity;
    /**
     * Selects the branch taken in onClick and stays the same for the life of the listener.
     */
    public final byte mode;

    public AddEditClickListener(AddEditActivity addEditActivity, byte b) {
        this.mode = b;
        this.activity = addEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        AddEditActivity addEditActivity = this.activity;
        switch (i) {
            case 0:
                addEditActivity.handleClose(null);
                return;
            case 1:
                // Errors from an earlier attempt are cleared first, so only the check that fails
                // on this click shows a message.
                addEditActivity.binding.titleLayout.setError(null);
                addEditActivity.binding.emailLayout.setError(null);
                addEditActivity.binding.urlLayout.setError(null);
                String title = String.valueOf(addEditActivity.binding.titleInput.getText());
                // Username, email and url belong only to password entries and are null for other
                // types, while password becomes the empty string instead of null.
                String username = addEditActivity.entryType == EntryType.PASSWORD ? String.valueOf(addEditActivity.binding.usernameInput.getText()) : null;
                String password = addEditActivity.entryType == EntryType.PASSWORD ? String.valueOf(addEditActivity.binding.passwordInput.getText()) : "";
                String notes = String.valueOf(addEditActivity.binding.notesInput.getText());
                String category = addEditActivity.binding.categoryInput.getText().toString();
                String email = addEditActivity.entryType == EntryType.PASSWORD ? String.valueOf(addEditActivity.binding.emailInput.getText()) : null;
                String url = addEditActivity.entryType == EntryType.PASSWORD ? String.valueOf(addEditActivity.binding.urlInput.getText()) : null;
                // Checks run in the order title, email, url, and each failure returns before the
                // save, so one click sets at most one field error.
                if (title.length() == 0) {
                    addEditActivity.binding.titleLayout.setError(addEditActivity.getString(R.string.title_empty_error));
                    return;
                }
                // An empty email or url is accepted, and only non-empty text must match the
                // platform pattern; for example "abc" fails the email check while "" skips it.
                if (addEditActivity.entryType == EntryType.PASSWORD && email != null && email.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    addEditActivity.binding.emailLayout.setError(addEditActivity.getString(R.string.invalid_email_error));
                    return;
                }
                if (addEditActivity.entryType == EntryType.PASSWORD && url != null && url.length() > 0 && !Patterns.WEB_URL.matcher(url).matches()) {
                    addEditActivity.binding.urlLayout.setError(addEditActivity.getString(R.string.invalid_url_error));
                    return;
                }
                // A blank category falls back to the localized general category string.
                if (category.length() == 0) {
                    category = addEditActivity.getString(R.string.general);
                }
                // toList snapshots customFields into a new list, so later additions or removals on
                // the activity's list do not change the form handed to the save task.
                EntryForm entryForm = new EntryForm(title, username, password, notes, category, email, url, addEditActivity.entryType, CollectionsKt.toList(addEditActivity.customFields));
                AddEditViewModel viewModel = addEditActivity.viewModel;
                PasswordEntry entry = addEditActivity.existingEntry;
                viewModel.getClass();
                Coroutines.launch(ViewModelKt.getViewModelScope(viewModel), null, new SaveEntryTask(viewModel, entry, entryForm));
                return;
            case 2:
                // New entries and entries already verified toggle directly, and only an existing,
                // unverified entry goes on to the authentication check.
                if (addEditActivity.existingEntry != null && !addEditActivity.verified) {
                    // A non-zero status from AuthSupport toggles straight away without a prompt.
                    // Only status 0 shows the prompt, passing result handlers in modes 1 and 0.
                    if (AuthSupport.from(addEditActivity).status() != 0) {
                        addEditActivity.togglePasswordVisibility();
                        return;
                    } else {
                        addEditActivity.authPrompt.show(addEditActivity, new AddEditResultHandler(addEditActivity, (byte) 1), new AddEditResultHandler(addEditActivity, (byte) 0));
                        return;
                    }
                }
                addEditActivity.togglePasswordVisibility();
                return;
            default:
                PasswordDialogFragment dialogFragment = new PasswordDialogFragment();
                // Not cancelable, so the generator can only be closed by its buttons.
                dialogFragment.setCancelable(false);
                dialogFragment.show(addEditActivity.compatFragmentManager(), "PasswordGenDialog");
                return;
        }
    }
}
