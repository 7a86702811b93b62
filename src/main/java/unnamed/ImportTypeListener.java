package unnamed;

import android.widget.RadioGroup;

import com.welvino.passvault.data.enums.ImportType;

/**
 * Maps the checked button id to an import type. An id that matches none of the six buttons calls
 * nothing, including the -1 that RadioGroup sends when the check is cleared.
 */
public final class ImportTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final ImportDialog fragment;

    public ImportTypeListener(ImportDialog importDialogFragment) {
        this.fragment = importDialogFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int i) {
        ImportDialog fragment = this.fragment;
        if (i == fragment.binding.radioBitwardenJson.getId()) {
            fragment.selectImportType(ImportType.BITWARDEN_JSON);
            return;
        }
        if (i == fragment.binding.radioKeepassCsv.getId()) {
            fragment.selectImportType(ImportType.KEEPASS_CSV);
            return;
        }
        if (i == fragment.binding.radioKeepassKdbx.getId()) {
            fragment.selectImportType(ImportType.KEEPASS_KDBX);
            return;
        }
        if (i == fragment.binding.radioPassvaultJson.getId()) {
            fragment.selectImportType(ImportType.PASSVAULT_JSON);
        } else if (i == fragment.binding.radioPassvaultCsv.getId()) {
            fragment.selectImportType(ImportType.PASSVAULT_CSV);
        } else if (i == fragment.binding.radioChromeCsv.getId()) {
            fragment.selectImportType(ImportType.CHROME_CSV);
        }
    }
}
