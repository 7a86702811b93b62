/*
 * Checks a PIN-change form when its button is clicked. It decrypts the stored PIN from the private
 * "auth" preferences through KeystoreManager and compares it with the current entry. It then
 * checks the new PIN and its confirmation, and finally encrypts and saves the new PIN. All inputs,
 * their layouts, the dialog and the fragment are handed in at construction and kept in final
 * fields. The fragment must be attached on each click, because requireContext is called every
 * time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welvino.passvault.presentation.settings.SettingsFragment;

import kotlin.Pair;

public final class ChangePasswordListener implements View.OnClickListener {
    public final TextInputEditText currentPasswordInput;
    public final TextInputEditText newPasswordInput;
    public final TextInputEditText confirmPasswordInput;
    public final TextInputLayout currentPasswordLayout;
    public final TextInputLayout newPasswordLayout;
    public final TextInputLayout confirmPasswordLayout;
    public final AlertDialog dialog;
    public final SettingsFragment fragment;

    public ChangePasswordListener(AlertDialog dialog, TextInputEditText currentPasswordInput, TextInputEditText newPasswordInput, TextInputEditText confirmPasswordInput, TextInputLayout currentPasswordLayout, TextInputLayout newPasswordLayout, TextInputLayout confirmPasswordLayout, SettingsFragment fragment) {
        this.currentPasswordInput = currentPasswordInput;
        this.newPasswordInput = newPasswordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.currentPasswordLayout = currentPasswordLayout;
        this.newPasswordLayout = newPasswordLayout;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppCompatDialog dialog = this.dialog;
        String current = String.valueOf(currentPasswordInput.getText());
        String newPass = String.valueOf(newPasswordInput.getText());
        String confirm = String.valueOf(confirmPasswordInput.getText());

        // Errors left from an earlier click are cleared first, so after this call at most one
        // layout shows an error.
        currentPasswordLayout.setError(null);
        newPasswordLayout.setError(null);
        confirmPasswordLayout.setError(null);

        SharedPreferences prefs = this.fragment.requireContext()
                .getSharedPreferences("auth", Context.MODE_PRIVATE);
        // The cipher text and the IV are stored under two keys and both are needed; if either is
        // missing, no decryption is tried.
        String storedCipher = prefs.getString("pin_cipher", null);
        String storedIV = prefs.getString("pin_iv", null);

        String actualPin = "";
        if (storedCipher != null && storedIV != null) {
            try {
                actualPin = KeystoreManager.decryptKeystore(storedCipher, storedIV);
            } catch (Exception e) {
                // On a decryption failure no entered password matches
                actualPin = null;
            }
        }

        // The checks run in order and stop at the first failure, so a wrong current PIN hides any
        // problem with the new one.
        if (!current.equals(actualPin)) {
            currentPasswordLayout.setError("Incorrect PIN");
        } else if (newPass.length() < 4) {
            // Only the character count is checked: "123" is rejected here, while "1234" goes on to
            // the next check.
            newPasswordLayout.setError("PIN must be at least 4 digits");
        } else if (!newPass.equals(confirm)) {
            confirmPasswordLayout.setError("PINs do not match");
        } else {
            try {
                // Encryption runs before anything is written, so a failure here reaches the catch
                // with the old cipher and IV still stored.
                Pair encrypted = KeystoreManager.encryptKeystore(newPass);
                String encryptedCipher = (String) encrypted.getFirst();
                String iv = (String) encrypted.getSecond();

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("pin_cipher", encryptedCipher);
                editor.putString("pin_iv", iv);
                // apply writes the new pair in the background and reports no error back to this
                // code.
                editor.apply();

                Toast.makeText(this.fragment.requireContext(), "PIN changed successfully", Toast.LENGTH_SHORT).show();
                // The dialog is dismissed only on this success path; after any validation error it
                // stays open for another try.
                dialog.dismiss();
            } catch (Exception e) {
                // An encryption or save failure leaves the dialog open and the stored PIN
                // unchanged.
                Toast.makeText(this.fragment.requireContext(), "Error saving PIN", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
