package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.ImportType;

/**
 * Lets the user pick an import format, then a file (ActionClickListener kind 4 sets
 * selectedImportType and opens the picker), and imports it into the vault through BackupViewModel.
 * ImportDialog is the same flow with its own form.
 */
public class ImportOptionsFragment extends DialogFragment {
    public ImportType selectedImportType;
    private TextInputEditText passwordInput;

    public final ActivityResultLauncher<android.content.Intent> openDocumentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                    onDocumentPicked(result.getData().getData());
                }
            });

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_import_options, null, false);
        passwordInput = view.findViewById(R.id.importPasswordInput);
        LinearLayout options = view.findViewById(R.id.importOptions);
        String[] labels = getResources().getStringArray(R.array.import_type_labels);
        for (ImportType type : ImportType.values()) {
            MaterialButton button = new MaterialButton(requireContext());
            button.setText(labels[type.ordinal()]);
            button.setOnClickListener(new ActionClickListener(this, type, (byte) 4));
            options.addView(button);
        }
        return new MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.import_title).setView(view)
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    /** An empty password means the file is not encrypted. */
    protected void onDocumentPicked(Uri uri) {
        String password = passwordInput.getText() == null ? "" : passwordInput.getText().toString();
        new ViewModelProvider(requireActivity()).get(BackupViewModel.class)
                .importFile(uri, selectedImportType, password.isEmpty() ? null : password);
        dismiss();
    }
}
