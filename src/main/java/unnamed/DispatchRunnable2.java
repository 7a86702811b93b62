/*
 * Runs deferred work on a receiver and argument chosen by kind. Only kind 6 does anything: it
 * shows a PasswordDialogFragment over the MainActivity and then removes the "shortcut_action"
 * extra from the intent. Every other kind returns without effect.
 */
package unnamed;

import android.content.Intent;

import com.welvino.passvault.presentation.main.MainActivity;

public final class DispatchRunnable2 implements Runnable {
    public final byte kind;
    public final Object receiver;
    public final Object argument;

    public DispatchRunnable2(Object receiver, Object argument, byte kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                MainActivity mainActivity = (MainActivity) receiver;
                Intent intent = (Intent) argument;
                PasswordDialogFragment passwordDialogFragment = new PasswordDialogFragment();
                // With cancelable off, a back press or a tap outside does not dismiss the dialog.
                passwordDialogFragment.setCancelable(false);
                passwordDialogFragment.show(mainActivity.getSupportFragmentManager(), null);
                // The extra is removed once the dialog is shown, so the intent no longer carries
                // the shortcut action if it is read again.
                intent.removeExtra("shortcut_action");
                break;
        }
    }
}
