/*
 * Shows the unlock screen's biometric prompt and reports to the unlock callbacks. A success goes
 * to AuthCallback, which proceeds past the lock, and real errors go to AuthErrorCallback, which
 * shows the text under the PIN field.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welvino.passvault.R;

// Kind 21: the biometric prompt of the unlock screen.
public final class BiometricHelper {
    public final byte kind;

    public BiometricHelper(byte kind) {
        this.kind = kind;
    }

    /**
     * Shows the system biometric prompt. A success goes to onSuccess, an error to onError; the
     * user closing the prompt to type the PIN instead is no error.
     */
    public final void startBiometricAuth(FragmentActivity activity, AuthCallback onSuccess, AuthErrorCallback onError) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometric_prompt_title))
            .setNegativeButtonText(activity.getString(R.string.use_pin))
            .build();
        // A new prompt is built on each call and its callbacks run on the main thread, so the
        // callbacks may update views directly. A rejected fingerprint reaches
        // onAuthenticationFailed, which is not overridden, so the prompt stays open for another
        // try.
        new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                onSuccess.invoke(result);
            }

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                // Both codes mean the user chose the PIN, either by the use-PIN button or by
                // dismissing the prompt; other errors, such as a biometric lockout, are shown.
                if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON && errorCode != BiometricPrompt.ERROR_USER_CANCELED) {
                    onError.invoke(errString);
                }
            }
        }).authenticate(promptInfo);
    }
}
