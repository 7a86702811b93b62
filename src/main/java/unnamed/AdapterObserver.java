/*
 * Relays adapter data-set events to one of two targets chosen by kind: kind 0 expects a
 * ListAdapterWrapper and any other kind a MenuDialog. The target must be of that type or the cast
 * fails.
 */
package unnamed;

import android.database.DataSetObserver;

 public final class AdapterObserver extends DataSetObserver {
  public final byte kind;
  public final Object target;
  
  public AdapterObserver(Object obj, byte b) {
    kind = b;
    this.target = obj;
  }

  @Override // android.database.DataSetObserver
  public final void onChanged() {
    switch (this.kind) {
      case 0:
        ListAdapterWrapper listAdapterWrapper = (ListAdapterWrapper) this.target;
        // The validity flag is set before notifying, so anything reading it during the callback
        // sees the new state.
        listAdapterWrapper.dataValid = true;
        listAdapterWrapper.notifyDataSetChanged();
        return;
      default:
        MenuDialog menuDialog = (MenuDialog) this.target;
        // Re-shows only a dialog that is already on screen; a hidden one stays hidden.
        if (menuDialog.popup.isShowing()) {
          menuDialog.show();
          return;
        }
        return;
    }
  }

  @Override // android.database.DataSetObserver
  public final void onInvalidated() {
    switch (this.kind) {
      case 0:
        ListAdapterWrapper listAdapterWrapper = (ListAdapterWrapper) this.target;
        listAdapterWrapper.dataValid = false;
        listAdapterWrapper.notifyDataSetInvalidated();
        return;
      default:
        MenuDialog menuDialog = (MenuDialog) this.target;
        menuDialog.dismiss();
        return;
    }
  }
}
