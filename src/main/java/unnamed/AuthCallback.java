/*
 * Routes the unlock screen's results to UnlockActivity. A biometric success (kind 0) and a true
 * unlockState value (kind 1) both call proceedAfterAuth, and any other kind, used for clearResult,
 * rebuilds the activity. A wrong PIN either starts the lockout timer, when the repository reports
 * a lockout, or clears the field and shows the wrong-PIN message.
 */
package unnamed;

import com.welvino.passvault.R;
import com.welvino.passvault.presentation.auth.UnlockActivity;

// Callback of the unlock screen; kind 0 is a biometric success, kind 1 observes unlockState,
// kind 2 observes clearResult.
public final class AuthCallback implements Callbacks {
    public final UnlockActivity activity;
    public final byte kind;

    public AuthCallback(UnlockActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                this.activity.proceedAfterAuth();
                break;
            case 1:
                // A null value counts as a failed attempt, since Boolean.TRUE.equals(null) is
                // false.
                if (Boolean.TRUE.equals(value)) {
                    this.activity.proceedAfterAuth();
                } else if (this.activity.viewModel.repository.isPinLockedOut()) {
                    this.activity.startLockoutTimer();
                } else {
                    this.activity.binding.etPin.setText("");
                    this.activity.binding.mtPinMessage.setText(R.string.wrong_pin);
                }
                break;
            default:
                // After a reset there is no PIN, so the screen comes back with the PIN setup.
                this.activity.recreate();
        }
        return kotlin.Unit.INSTANCE;
    }
}
