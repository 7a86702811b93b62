package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.welvino.passvault.data.enums.ImportType;

public final class ImportDialogShowListener implements DialogInterface.OnShowListener {
   public final ImportDialog importDialog;

   public ImportDialogShowListener(ImportDialog dialog) {
      this.importDialog = dialog;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      // On every show, the password field is hidden and JSON is selected before
      // the type listener is attached.
      ImportDialog dialog = this.importDialog;
      dialog.binding.passwordLayout.setVisibility(View.GONE);
      dialog.selectImportType(ImportType.PASSVAULT_JSON);
      dialog.binding.formatGroup.setOnCheckedChangeListener(new ImportTypeListener(dialog));
   }
}
