/*
 * Checks whether a strong or weak biometric can be used and shows a prompt limited to those
 * authenticators; status() tells a caller whether show() can work. Each call to show() builds a
 * fresh BiometricPrompt tied to the given activity, and its callbacks run on the main thread, so
 * onSuccess and onError may update views directly. Unlike the unlock screen's prompt, every error
 * reaches onError, including the cancel button.
 */
package unnamed;

import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welvino.passvault.R;

import kotlin.jvm.functions.Function1;

/**
 * Biometric confirmation for the add/edit screen. status() is BiometricManager.canAuthenticate for
 * strong or weak biometrics: 0 (BIOMETRIC_SUCCESS) when a prompt can be shown.
 */
public final class AuthSupport {
    private static final int AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_STRONG
            | BiometricManager.Authenticators.BIOMETRIC_WEAK;

    public final Context context;

    public AuthSupport(Context context) {
        this.context = context;
    }

    public static AuthSupport from(Context context) {
        return new AuthSupport(context);
    }

    public int status() {
        return BiometricManager.from(context).canAuthenticate(AUTHENTICATORS);
    }

    /**
     * Shows the prompt. onSuccess gets the AuthenticationResult, onError the error text; a rejected
     * finger only lets the user try again.
     */
    public void show(FragmentActivity activity, Function1 onSuccess, Function1 onError) {
        BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        onSuccess.invoke(result);
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        onError.invoke(errString);
                    }
                });
        // A negative button is set because the allowed authenticators exclude the device
        // credential, and the prompt builder rejects such a prompt without one.
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.app_name))
                .setNegativeButtonText(activity.getString(android.R.string.cancel))
                .setAllowedAuthenticators(AUTHENTICATORS)
                .build());
    }
}
