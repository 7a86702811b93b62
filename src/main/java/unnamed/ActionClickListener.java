package unnamed;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.ImportType;
import com.welvino.passvault.data.local.entity.Category;
import com.welvino.passvault.data.model.BackupItem;

/**
 * Dispatches clicks by actionType. The target and payload types depend on actionType and are cast
 * unchecked, so a mismatched pair throws ClassCastException on click.
 */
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
        AdapterRegistry registry;
        switch (this.actionType) {
            case 0:
                BackupListAdapter adapter = (BackupListAdapter) this.target;
                BackupItem backupItem = (BackupItem) this.payload;
                ItemClickCallback callback = adapter.clickCallback;
                // A backup row click is dropped when no callback is set. The category and string
                // cases dereference their callbacks directly.
                if (callback != null) {
                    callback.onItemClick(backupItem);
                    return;
                }
                return;
            case 1:
                ((CategoryListAdapter) this.target).clickCallback.onItemClick((Category) this.payload);
                return;
            case 2:
                StringListAdapter listAdapter = (StringListAdapter) this.target;
                String text = (String) this.payload;
                listAdapter.listener.onItemClick(text);
                return;
            case 3:
                BoundViewHolder holder = (BoundViewHolder) this.target;
                EventHook hook = (EventHook) this.payload;
                View itemView = holder.itemView;
                Object adapterTag = itemView.getTag(R.id.fastadapter_item_adapter);
                registry = adapterTag instanceof AdapterRegistry ? (AdapterRegistry) adapterTag : null;
                if (registry != null) {
                    int position = holder.getAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, so a click on a holder with no adapter
                    // position, such as one being removed, is ignored.
                    if (position != -1) {
                        Object itemTag = itemView.getTag(R.id.fastadapter_item);
                        if ((itemTag instanceof ListItem ? (ListItem) itemTag : null) != null) {
                            ClickEventHook clickHook = (ClickEventHook) hook;
                            SubAdapter subAdapter = null;
                            // Positions outside 0..itemCount-1 leave subAdapter null, so nothing
                            // further happens.
                            if (position >= 0 && position < registry.itemCount) {
                                registry.itemLookup.getClass();
                                SparseArray adapterOffsets = registry.adapterOffsets;
                                // indexOfKey returns ~insertionPoint for a missing key. For keys
                                // 0, 5 and 12 and position 7 it returns -3, and ~(-3) - 1 = 1
                                // selects the entry at key 5.
                                int indexOfKey = adapterOffsets.indexOfKey(position);
                                // picks the entry with the closest key at or below the position
                                subAdapter = (SubAdapter) adapterOffsets.valueAt(indexOfKey < 0 ? ~indexOfKey - 1 : indexOfKey);
                            }
                            if (subAdapter != null) {
                                ExtensionIterator iterator = (ExtensionIterator) ((ExtensionValues) registry.extensions.values()).iterator();
                                if (iterator.hasNext()) {
                                    iterator.next().getClass();
                                    Failures.unsupported();
                                }
                            }
                        }
                    }
                }
                return;
            // The remaining type is the import option pick: target is the fragment, payload the
            // chosen ImportType.
            default:
                ImportOptionsFragment fragment = (ImportOptionsFragment) this.target;
                ImportType selectedType = (ImportType) this.payload;
                // The choice is stored on the fragment before the picker opens, even when it is
                // null.
                fragment.selectedImportType = selectedType;
                if (selectedType != null) {
                    importType = selectedType;
                }
                // A null selection leaves importType null, and switching on a null enum throws
                // NullPointerException.
                switch (importType) {
                    case KEEPASS_KDBX:
                        // application/octet-stream appears in every list, so files a provider
                        // reports only as generic binary still show up.
                        mimeTypes = new String[]{"application/octet-stream", "application/x-keepass2", "application/kdbx"};
                        break;
                    case PASSVAULT_JSON:
                    case BITWARDEN_JSON:
                        mimeTypes = new String[]{"application/json", "text/plain", "application/octet-stream"};
                        break;
                    case PASSVAULT_CSV:
                    case KEEPASS_CSV:
                    case CHROME_CSV:
                        mimeTypes = new String[]{"text/csv", "text/comma-separated-values", "text/plain", "application/csv", "application/excel", "application/vnd.ms-excel", "application/vnd.msexcel", "application/octet-stream"};
                        break;
                    default:
                        Failures.noWhenBranchMatched();
                        return;
                }
                intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                fragment.openDocumentLauncher.launch(intent);
                return;
        }
    }
}
