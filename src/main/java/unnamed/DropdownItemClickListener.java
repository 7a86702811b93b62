/*
 * Routes dropdown row clicks to one of three owners chosen by kind: a DropdownPopup, a
 * MaterialAutoCompleteTextView, or a SearchView. The first two replay the click into the owning
 * view's own item listener and then dismiss the popup. Any other kind hands only the position to
 * the SearchView.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
   public final byte kind;
   public final Object target;

   public DropdownItemClickListener(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      byte kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0: {
         DropdownPopup popup = (DropdownPopup)target;
         AdapterView dropdownView = popup.dropdownView;
         // The row is selected on the anchored view, and performItemClick runs only when that view
         // has a listener, using the adapter's id for the row.
         dropdownView.setSelection(position);
         if (dropdownView.getOnItemClickListener() != null) {
            dropdownView.performItemClick(view, position, popup.adapter.getItemId(position));
         }

         // The popup is dismissed whether or not a listener existed.
         popup.dismiss();
         return;
      }
      case 1: {
         MaterialAutoCompleteTextView textView = (MaterialAutoCompleteTextView)target;
         MenuDialog popup = textView.l;
         Object selected;
         // A negative position means no row was clicked, so the popup's selected item is used
         // while it is showing, and null otherwise.
         if (position < 0) {
            if (!popup.dialog.isShowing()) {
               selected = null;
            } else {
               selected = popup.listView.getSelectedItem();
            }
         } else {
            selected = textView.getAdapter().getItem(position);
         }

         // Passing false keeps the new text from refiltering the dropdown list.
         textView.setText(MaterialAutoCompleteTextView.a(textView, selected), false);
         AdapterView.OnItemClickListener listener = textView.getOnItemClickListener();
         if (listener != null) {
            // Without a clicked row, report the list's current selection instead.
            if (view == null || position < 0) {
               if (!popup.dialog.isShowing()) {
                  view = null;
               } else {
                  view = popup.listView.getSelectedView();
               }

               // When the popup is hidden, the position falls back to -1 and the id to
               // Long.MIN_VALUE, which are AdapterView's invalid position and invalid row id.
               position = !popup.dialog.isShowing() ? -1 : popup.listView.getSelectedItemPosition();
               if (!popup.dialog.isShowing()) {
                  id = Long.MIN_VALUE;
               } else {
                  id = popup.listView.getSelectedItemId();
               }
            }

            // Reports the popup's list view as the parent, not the parent argument received here.
            listener.onItemClick(popup.listView, view, position, id);
         }

         popup.dismiss();
         return;
      }
      // Any other kind passes only the position to the SearchView.
      default:
         ((SearchView)target).n(position);
      }

   }
}
