/*
 * Passes a click on a bound list row to a ClickEventHook, together with the row's adapter
 * position, the registry and the item found in view tags on the row. The registry's adapterOffsets
 * map starting positions to sub-adapters, and a binary-search lookup picks the sub-adapter that
 * owns the clicked position. When a sub-adapter is found, the registry's extensions are walked
 * before the hook runs. The hook fires whenever the row has a registry tag, a valid position and a
 * ListItem tag, even if no sub-adapter is found.
 */
package unnamed;

import android.util.SparseArray;
import com.welvino.passvault.R;

/**
 * Kind 3 of ActionClickListener (a FastAdapter ClickEventHook click), moved out of the app class
 * because no app code creates it. The build leaves this file out, like the other library copies.
 */
final class ActionClickListenerLibraryCases {
    /**
     * Only actionType 3 has a case, so any other value falls out of the switch and the click does
     * nothing.
     */
    public final void onClick(View view) {
        AdapterRegistry registry;
        switch (this.actionType) {
            case 3:
                BoundViewHolder holder = (BoundViewHolder) this.target;
                EventHook hook = (EventHook) this.payload;
                View itemView = holder.itemView;
                // The registry comes from a view tag on the row, and a missing or differently
                // typed tag gives null, so the click is dropped.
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
                                // Calling getClass() on itemLookup throws NullPointerException
                                // when the field is null, before any offsets are read.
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
                            // The item passed here is the tag read from the row, not an item
                            // looked up through the sub-adapter.
                            clickHook.onClick(view, position, registry, (ListItem) itemTag);
                        }
                    }
                }
                return;
        }
    }
}
