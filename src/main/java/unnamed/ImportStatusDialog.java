package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welvino.passvault.R;
import com.welvino.passvault.data.model.ImportResult;

import java.util.Collections;
import java.util.List;

/** Tells how many records an import added, and names each failed record with its error. */
public final class ImportStatusDialog extends DialogFragment {
    private final List<ImportResult> results;

    public ImportStatusDialog() {
        this(Collections.emptyList());
    }

    public ImportStatusDialog(List<ImportResult> results) {
        this.results = results;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int imported = 0;
        StringBuilder failures = new StringBuilder();
        for (ImportResult result : results) {
            if (result.getSuccess()) {
                imported++;
            } else {
                failures.append('\n').append(result.getTitle()).append(": ").append(result.getError());
            }
        }
        return new MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.import_complete)
                .setMessage(getString(R.string.import_summary, imported, results.size()) + failures)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
