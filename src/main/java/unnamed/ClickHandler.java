/*
 * Handles both buttons of the unlock screen. The unlock button checks the typed PIN against the
 * stored encrypted one, keeps the count of wrong PINs in a row in the repository and publishes the
 * outcome through unlockState, which AuthCallback kind 1 acts on. The biometric button opens the
 * prompt with the success and error callbacks.
 */
package unnamed;

import android.view.View;

import com.welvino.passvault.data.repository.PreferenceRepository;
import com.welvino.passvault.presentation.auth.UnlockActivity;

// Click handler of the unlock screen; kind 0 is the unlock button, kind 1 the biometric button.
public final class ClickHandler implements View.OnClickListener {
    /** Wrong PINs in a row that start a lockout. */
    public static final int MAX_ATTEMPTS = 5;
    /**
     * The lockout lasts 30 seconds from the moment it is set.
     */
    public static final long LOCKOUT_MS = 30_000L;

    public final UnlockActivity activity;
    public final byte kind;

    public ClickHandler(UnlockActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // The entered PIN is compared with the decrypted stored one; the outcome goes to
                // unlockState. Every MAX_ATTEMPTS-th wrong PIN in a row sets a lockout first.
                PreferenceRepository repository = this.activity.viewModel.repository;
                String pin = String.valueOf(this.activity.binding.etPin.getText());
                boolean right;
                try {
                    right = pin.equals(KeystoreManager.decryptKeystore(repository.getPinCipher(), repository.getPinIv()));
                } catch (Exception e) {
                    // Any exception during decryption counts as a wrong PIN.
                    right = false;
                }
                // With 4 failures stored, a wrong PIN gives 5, which sets the lockout and stores 0
                // so the next round starts fresh; a right PIN always stores 0.
                int failedAttempts = right ? 0 : repository.getFailedPinAttempts() + 1;
                if (failedAttempts >= MAX_ATTEMPTS) {
                    failedAttempts = 0;
                    repository.setLockoutUntil(System.currentTimeMillis() + LOCKOUT_MS);
                }
                repository.setFailedPinAttempts(failedAttempts);
                // The lockout and the count are written first, because setValue notifies observers
                // at once and AuthCallback reads the lockout state there.
                this.activity.viewModel.unlockState.setValue(right);
                return;
            default:
                this.activity.biometricHelper.startBiometricAuth(this.activity,
                    new AuthCallback(this.activity, (byte) 0), new AuthErrorCallback(this.activity, (byte) 0));
        }
    }
}
