/*
 * Forwards a click on a list row in an alert dialog to the configured click listener, using the
 * row position as its which argument, then dismisses the dialog unless keepOpen is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
   public final AlertDialogParams builder;
   public final DialogHolder dialogHolder;

   public DialogItemClickListener(AlertDialogParams builder, DialogHolder dialogHolder) {
      this.builder = builder;
      this.dialogHolder = dialogHolder;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // The holder must already hold the built dialog by the time a row is clicked.
      this.builder.onClickListener.onClick(this.dialogHolder.dialog, position);
      if (!this.builder.keepOpen) {
         this.dialogHolder.dialog.dismiss();
      }

   }
}
