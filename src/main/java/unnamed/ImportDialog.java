package unnamed;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.ImportType;

/**
 * Settings' import: six formats, a password for encrypted PassVault files and KDBX, and an import
 * button that opens the picker. DispatchFunction kind 8 shows the import's progress and result.
 */
public final class ImportDialog extends ImportOptionsFragment {
    public DialogImportBinding binding;

    public ImportViewModel getViewModel() {
        return new ViewModelProvider(this).get(ImportViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DialogImportBinding.inflate(LayoutInflater.from(requireContext()));
        getViewModel().importState.observe(this, new LiveDataObserver(new DispatchFunction(this, (byte) 8), (byte) 2));
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.import_title)
                .setView(binding.root).setNegativeButton(android.R.string.cancel, null).create();
        dialog.setOnShowListener(new ImportDialogShowListener(this));
        return dialog;
    }

    /** Checks the format's button; only PassVault files and KDBX take a password. */
    public void selectImportType(ImportType type) {
        selectedImportType = type;
        binding.formatGroup.check(buttonOf(type).getId());
        boolean password = type == ImportType.PASSVAULT_JSON || type == ImportType.PASSVAULT_CSV || type == ImportType.KEEPASS_KDBX;
        binding.passwordLayout.setVisibility(password ? View.VISIBLE : View.GONE);
        binding.importButton.setOnClickListener(new ActionClickListener(this, type, (byte) 4));
    }

    private View buttonOf(ImportType type) {
        switch (type) {
            case KEEPASS_KDBX: return binding.radioKeepassKdbx;
            case BITWARDEN_JSON: return binding.radioBitwardenJson;
            case PASSVAULT_CSV: return binding.radioPassvaultCsv;
            case KEEPASS_CSV: return binding.radioKeepassCsv;
            case CHROME_CSV: return binding.radioChromeCsv;
            default: return binding.radioPassvaultJson;
        }
    }

    /** A hidden password field counts as empty. */
    @Override
    protected void onDocumentPicked(Uri uri) {
        CharSequence text = binding.passwordInput.getText();
        String password = binding.passwordLayout.getVisibility() == View.VISIBLE && text != null ? text.toString() : "";
        getViewModel().importFile(uri, password, selectedImportType);
    }
}
