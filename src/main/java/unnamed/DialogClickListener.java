/*
 * Click handler shared by two dialogs. Which concrete activity the stored Activity is cast to
 * depends on kind, and that activity's view model does the work.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.welvino.passvault.presentation.main.MainActivity;
import com.welvino.passvault.presentation.main.TrashActivity;

/**
 * Kind 2: "Got it" on the first-launch note, which is then not shown again. Kind 3: the confirmed
 * "empty trash", which deletes every trashed entry.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final byte kind;

    public DialogClickListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any kind other than 2 takes the else branch and casts activity to TrashActivity. The
        // kind and the activity must therefore match, or the cast throws ClassCastException.
        if (kind == 2) {
            ((MainActivity) activity).viewModel.preferenceRepository.setFirstLaunch(false);
        } else {
            ((TrashActivity) activity).viewModel.emptyTrash();
        }
    }
}
