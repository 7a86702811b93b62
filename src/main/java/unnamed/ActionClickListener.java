/*
 * Routes one click to one of four actions picked by actionType, casting target and payload to the
 * types that branch expects, so the pair passed to the constructor must match the code. Codes 0 to
 * 2 forward a backup item, a category or a string to the owning adapter's callback. Every other
 * code stores the chosen import type on the import fragment and launches a document picker limited
 * to the MIME types that format may carry.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welvino.passvault.data.enums.ImportType;
import com.welvino.passvault.data.local.entity.Category;
import com.welvino.passvault.data.model.BackupItem;

import kotlin.NoWhenBranchMatchedException;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final byte actionType;

    public ActionClickListener(Object target, Object payload, byte actionType) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        ImportType importType = null;
        String[] mimeTypes;
        Intent intent;
        switch (this.actionType) {
            case 0:
                BackupListAdapter adapter = (BackupListAdapter) this.target;
                BackupItem backupItem = (BackupItem) this.payload;
                ItemClickCallback callback = adapter.clickCallback;
                // The backup adapter's callback may be unset; a click then does nothing.
                if (callback != null) {
                    callback.onItemClick(backupItem);
                    return;
                }
                return;
            case 1:
                ((CategoryListAdapter) this.target).clickCallback.onItemClick((Category) this.payload);
                return;
            case 2:
                ColorAdapter listAdapter = (ColorAdapter) this.target;
                String text = (String) this.payload;
                listAdapter.listener.onItemClick(text);
                return;
            default:
                ImportOptionsFragment fragment = (ImportOptionsFragment) this.target;
                ImportType selectedType = (ImportType) this.payload;
                fragment.selectedImportType = selectedType;
                if (selectedType != null) {
                    importType = selectedType;
                }
                switch (importType) {
                    case KEEPASS_KDBX:
                        mimeTypes = new String[]{"application/octet-stream", "application/x-keepass2", "application/kdbx"};
                        break;
                    case PASSVAULT_JSON:
                    case BITWARDEN_JSON:
                        mimeTypes = new String[]{"application/json", "text/plain", "application/octet-stream"};
                        break;
                    case PASSVAULT_CSV:
                    case KEEPASS_CSV:
                    case CHROME_CSV:
                        // Octet-stream appears in every list, so files whose provider reports no
                        // specific type stay selectable.
                        mimeTypes = new String[]{"text/csv", "text/comma-separated-values", "text/plain", "application/csv", "application/excel", "application/vnd.ms-excel", "application/vnd.msexcel", "application/octet-stream"};
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                // selectedImportType is set before launching, so it already holds the format when
                // the picker returns.
                fragment.openDocumentLauncher.launch(intent);
                return;
        }
    }
}
