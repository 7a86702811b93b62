/*
 * Replaces the click handling of the dialog's positive button once the AlertDialog is on screen.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Wires the generator's Generate button once the dialog is shown, so a click generates without
 * closing the dialog.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final PasswordDialogFragment fragment;

    public DialogShowListener(AlertDialog dialog, PasswordDialogFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface d) {
        // getButton gives the button only after the dialog is shown, which is why this runs in
        // onShow. A listener set directly on the button replaces the dialog's own handler, which
        // would dismiss the dialog after the click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DispatchClickListener(fragment, (byte) 4));
    }
}
