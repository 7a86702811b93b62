/*
 * A one-argument callback that always returns Unit; its kind byte chooses between showing the
 * argument as a toast and marking the entry verified before running the protected action.
 */
package unnamed;

import android.widget.Toast;

import com.welvino.passvault.presentation.addedit.AddEditActivity;

import kotlin.Unit;

/**
 * Result of the biometric prompt on the add/edit screen. Kind 0 shows the prompt's error text;
 * kind 1 marks the entry verified and runs the protected action.
 */
public final class AddEditResultHandler implements Callbacks {
    public final AddEditActivity activity;
    public final byte kind;

    public AddEditResultHandler(AddEditActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object x) {
        // Every kind other than 0 takes the success branch.
        if (kind == 0) {
            Toast.makeText(activity, (CharSequence) x, Toast.LENGTH_SHORT).show();
        } else {
            // verified is set before togglePasswordVisibility runs, so the toggle already sees the
            // entry as verified; this branch ignores x.
            activity.verified = true;
            activity.togglePasswordVisibility();
        }
        return Unit.INSTANCE;
    }
}
