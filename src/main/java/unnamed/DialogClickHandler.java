/*
 * Handles the buttons of a dialog shown over UnlockActivity. Kind 0 starts clearing the app's data
 * through the view model and watches for the result. Any other kind ends every activity in the
 * task with finishAffinity.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import com.welvino.passvault.presentation.auth.UnlockActivity;

// Buttons of the invalidated-key dialog; kind 0 resets the app, kind 1 closes it.
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final UnlockActivity activity;
    public final byte kind;

    public DialogClickHandler(UnlockActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                AuthHolder viewModel = this.activity.viewModel;
                // The observer is bound to the activity's lifecycle, so AuthCallback kind 2
                // receives clearResult only while the activity is active.
                viewModel.clearResult.observe(this.activity, new LiveDataObserver(new AuthCallback(this.activity, (byte) 2), (byte) 3));
                // The clear runs in the view model's scope, so it is tied to the view model's life
                // rather than to the dialog's.
                Coroutines.launch(ViewModelKt.getViewModelScope(viewModel), null, new ClearDataCoroutine(viewModel, (byte) 1));
                return;
            // Every kind other than 0 ends up here, not only kind 1.
            default:
                this.activity.finishAffinity();
        }
    }
}
