/*
 * Handles a long press in one of four ways picked by actionType, casting target and payload to
 * what that branch expects. Codes 0 and 1 open a library's web page in a viewer activity, and code
 * 2 shows the library's license. Any other code resolves the pressed list row through tags on its
 * item view and hands it to a long-click event hook. The first three always consume the press; the
 * last returns the hook's answer, or false when the row can't be resolved.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;

import com.welvino.passvault.R;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final Object payload;
    public final byte actionType;

    public ActionLongClickListener(Object target, Object payload, byte actionType) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View view) {
        AdapterRegistry registry;
        switch (this.actionType) {
            case 0:
                LibraryListItem item = (LibraryListItem) this.target;
                Context context = (Context) this.payload;
                String website = item.library.website;
                // A missing website becomes an empty URI rather than a null one. Any failure to
                // start the activity, such as no app handling the URI, is swallowed, and the press
                // still counts as handled.
                if (website == null) {
                    website = "";
                }
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(website)));
                    return true;
                } catch (Exception ignored) {
                    return true;
                }
            case 1:
                LibraryListItem item2 = (LibraryListItem) this.target;
                Context context2 = (Context) this.payload;
                LibraryInfo library = item2.library;
                String link = library.website;
                // An empty website is treated like a missing one, so the source repository URL is
                // the fallback; with neither present the empty string is used.
                if (link == null || link.length() <= 0) {
                    link = null;
                }
                if (link == null) {
                    ScmInfo scm = library.scm;
                    String scmUrl = scm != null ? scm.url : null;
                    link = scmUrl == null ? "" : scmUrl;
                }
                try {
                    context2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                    return true;
                } catch (Exception ignored) {
                    return true;
                }
            case 2:
                LibraryListItem item3 = (LibraryListItem) this.target;
                LibraryListItem.showLicense((Context) this.payload, item3.options, item3.library);
                return true;
            default:
                BoundViewHolder holder = (BoundViewHolder) this.target;
                EventHook hook = (EventHook) this.payload;
                View itemView = holder.itemView;
                Object adapterTag = itemView.getTag(R.id.fastadapter_item_adapter);
                registry = adapterTag instanceof AdapterRegistry ? (AdapterRegistry) adapterTag : null;
                if (registry != null) {
                    int position = holder.getAdapterPosition();
                    // -1 is RecyclerView's NO_POSITION, returned when the holder has no current
                    // adapter position.
                    if (position != -1) {
                        Object itemTag = itemView.getTag(R.id.fastadapter_item);
                        if ((itemTag instanceof ListItem ? (ListItem) itemTag : null) != null) {
                            LongClickEventHook longClickHook = (LongClickEventHook) hook;
                            SubAdapter subAdapter = null;
                            // Out-of-range positions leave subAdapter null, so the extension loop
                            // below is skipped.
                            if (position >= 0 && position < registry.itemCount) {
                                registry.itemLookup.getClass();
                                SparseArray adapterOffsets = registry.adapterOffsets;
                                // Example: with offsets keyed 0 and 5 and position 3, indexOfKey
                                // returns ~1, which is -2; ~(-2) - 1 gives index 0, the entry
                                // keyed 0.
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
                            // The hook's return value decides whether the long press is consumed.
                            return longClickHook.onLongClick(view, position, registry, (ListItem) itemTag);
                        }
                    }
                }
                // Without an item, false leaves the long press unconsumed for default handling.
                return false;
        }
    }
}
