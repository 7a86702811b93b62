/*
 * Puts a biometric error text under the PIN field of UnlockActivity; the value must be a
 * CharSequence, as the prompt's error string is.
 */
package unnamed;

import com.welvino.passvault.presentation.auth.UnlockActivity;

// Error callback of the biometric prompt on the unlock screen: shows the error under the PIN field.
public final class AuthErrorCallback implements Callbacks {
    public final UnlockActivity activity;
    public final byte kind;

    public AuthErrorCallback(UnlockActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object message) {
        this.activity.binding.mtPinMessage.setText((CharSequence) message);
        return kotlin.Unit.INSTANCE;
    }
}
