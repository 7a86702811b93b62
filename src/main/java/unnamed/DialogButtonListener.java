/*
 * Handles both buttons of the password generator dialog through one listener class, with a byte
 * kind choosing the action taken on click.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The generator dialog's buttons. Kind 0 (cancel) closes it; kind 1 (copy and use) copies the
 * generated password and hands it to the host's ResultCallback.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final PasswordDialogFragment fragment;
    public final byte kind;

    public DialogButtonListener(PasswordDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            fragment.dismiss();
            return;
        }
        // The password is read when the button is pressed, so it is whatever value the fragment
        // holds at that moment.
        String password = fragment.password;
        ClipboardManager clipboard = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("password", password));
        // The copy comes first, so the clipboard already holds the password when onResult runs.
        fragment.listener.onResult(password);
    }
}
