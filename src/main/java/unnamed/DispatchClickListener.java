/*
 * Handles clicks for two screens, chosen by type: code 4 drives a password generator dialog and
 * every other code runs PIN setup. The generator path reads the dialog's seek bar and checkboxes,
 * stores them as GeneratorOptions on the view model and in its preferences, draws a password with
 * SecureRandom, shows it and rates it on the strength chip. The PIN path validates both entered
 * codes, encrypts and stores the PIN, then returns the unlock activity to its main content. target
 * must be a PasswordDialogFragment for code 4 and a PinSetupFragment otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.welvino.passvault.R;
import com.welvino.passvault.presentation.auth.UnlockActivity;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

// Click handler shared by several views; type selects the action performed on target.
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Cast according to type at click time, so a mismatched target and type pairing fails with
     * ClassCastException only when the view is clicked.
     */
    public final Object target;
    public final byte type;

    public DispatchClickListener(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Only assigned in the strength branch of the generator path; the PIN path never reads it.
        int colorRes = 0;

        switch (this.type) {
            case 4:
                // The seek bar progress is used directly as the password length. At 0 the loop
                // below runs no times, so the password is empty even when pools are selected and
                // the toast branch runs.
                int progress = ((PasswordDialogFragment) this.target).binding.seekLength.getProgress();
                boolean useUppercase = ((PasswordDialogFragment) this.target).binding.cbUppercase.isChecked();
                boolean useLowercase = ((PasswordDialogFragment) this.target).binding.cbLowercase.isChecked();
                boolean useNumbers = ((PasswordDialogFragment) this.target).binding.cbNumbers.isChecked();
                boolean useSymbols = ((PasswordDialogFragment) this.target).binding.cbSymbols.isChecked();
                GeneratorOptions options = new GeneratorOptions(
                    progress,
                    useUppercase,
                    useLowercase,
                    useNumbers,
                    useSymbols
                );
                PasswordGeneratorViewModel generator = ((PasswordDialogFragment) this.target).generator;
                // The options are set on the view model before any password is generated, so they
                // reflect this click even if generation yields nothing.
                generator.options = options;
                android.content.SharedPreferences.Editor editor = generator.preferences.edit();
                editor.putInt("length", progress);
                editor.putBoolean("uppercase", useUppercase);
                editor.putBoolean("lowercase", useLowercase);
                editor.putBoolean("numbers", useNumbers);
                editor.putBoolean("symbols", useSymbols);
                // apply() writes the preferences in the background, and generation below does not
                // wait for it.
                editor.apply();
                String digits = "0123456789";
                String lowercase = "abcdefghijklmnopqrstuvwxyz";
                String uppercase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                // The pool is built in a fixed order: uppercase, lowercase, digits, then the 12
                // symbols. With all four ticked it holds 26 + 26 + 10 + 12 = 74 characters; with
                // only numbers ticked it is just "0123456789".
                StringBuilder sb = new StringBuilder();
                if (useUppercase) {
                    sb.append(uppercase);
                }
                if (useLowercase) {
                    sb.append(lowercase);
                }
                if (useNumbers) {
                    sb.append(digits);
                }
                if (useSymbols) {
                    sb.append("!@#\\/$%^&*()");
                }
                String password = "";
                // With no type ticked the pool is empty, password stays "" and the toast branch
                // below runs.
                if (sb.length() != 0) {
                    ArrayList chars = new ArrayList();
                    SecureRandom secureRandom = new SecureRandom();
                    for (int n = 1; n <= progress; n++) {
                        if (sb.length() == 0) {
                            throw new NoSuchElementException("Char sequence is empty.");
                        }
                        int poolSize = sb.length();
                        // nextInt(poolSize) gives an index from 0 to poolSize - 1, each equally
                        // likely. Draws are independent, so characters can repeat and a ticked
                        // type may not appear in a given password.
                        char picked = sb.charAt(secureRandom.nextInt(poolSize));
                        chars.add(picked);
                    }
                    // An empty separator, prefix and postfix and a limit of -1 concatenate every
                    // drawn character without truncation. For example, 'a', '7', '#' becomes
                    // "a7#".
                    password = CollectionsKt.joinToString(chars, "", "", "", -1, "...", null);
                }

                ((PasswordDialogFragment) this.target).password = password;
                if (((PasswordDialogFragment) this.target).password.length() > 0) {
                    ((PasswordDialogFragment) this.target).binding.tvPassword.setText(((PasswordDialogFragment) this.target).password);
                    String word = ((PasswordDialogFragment) this.target).password;
                    if (word.length() == 0) {
                        ((PasswordDialogFragment) this.target).binding.chipStrength.setVisibility(View.GONE);
                        return;
                    }

                    ((PasswordDialogFragment) this.target).binding.chipStrength.setVisibility(View.VISIBLE);
                    // Levels 0 to 4 each map to a chip color below; any other level throws
                    // NoWhenBranchMatchedException.
                    int level = StrengthAnalyzer.analyze(word).level;
                    String s = StrengthAnalyzer.labelOf(level);
                    ((PasswordDialogFragment) this.target).binding.chipStrength.setText(s);
                    switch (level) {
                        case 0:
                            colorRes = R.color.strength_very_weak;
                            break;
                        case 1:
                            colorRes = R.color.strength_weak;
                            break;
                        case 2:
                            colorRes = R.color.strength_fair;
                            break;
                        case 3:
                            colorRes = R.color.strength_good;
                            break;
                        case 4:
                            colorRes = R.color.strength_strong;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    ((PasswordDialogFragment) this.target).binding.chipStrength.setChipBackgroundColorResource(colorRes);
                    ((PasswordDialogFragment) this.target).binding.chipStrength.setTextColor(((PasswordDialogFragment) this.target).requireContext().getColor(android.R.color.white));
                    return;
                } else {
                    Toast.makeText(((PasswordDialogFragment) this.target).requireContext(), R.string.select_char_type, Toast.LENGTH_SHORT).show();
                    ((PasswordDialogFragment) this.target).binding.chipStrength.setVisibility(View.GONE);
                    return;
                }
            default:
                PinSetupFragment pinFragment = (PinSetupFragment) this.target;
                String code = String.valueOf(
                    pinFragment.binding.pinInput
                        .getText()
                );
                String confirmCode = String.valueOf(
                    pinFragment.binding.confirmPinInput
                        .getText()
                );
                // Both errors are cleared first so that a message from an earlier attempt does not
                // remain after the user corrects a field.
                pinFragment.binding.pinLayout.setError(null);
                pinFragment.binding.confirmPinLayout.setError(null);
                // Checks run in order and stop at the first failure. For example, "" gives the
                // empty error, "12" gives the length error on the PIN field, and "1234" with
                // confirmation "1243" gives the mismatch error on the confirm field.
                if (code.length() == 0) {
                    pinFragment.binding.pinLayout.setError(pinFragment.getString(R.string.pin_empty_error));
                    return;
                }

                // Only the character count is checked here, with no upper bound and no digit-only
                // rule.
                if (code.length() < 4) {
                    pinFragment.binding.pinLayout.setError(pinFragment.getString(R.string.pin_length_error));
                    return;
                }

                if (!code.equals(confirmCode)) {
                    pinFragment.binding.confirmPinLayout.setError(pinFragment.getString(R.string.pins_dont_match));
                    return;
                }

                PinRepository repository = pinFragment.repository;
                try {
                    // Both parts of the pair are stored together; any exception from encrypting
                    // or storing shows the error toast and returns, so no success toast or
                    // navigation follows.
                    PinCipher.prepare();
                    // PinCipher.prepare() runs before every encrypt call on this path, and both
                    // halves of the returned pair are passed to setPin.
                    Pair<String, String> pair = PinCipher.encrypt(code);
                    repository.pinStore.setPin(pair.getFirst(), pair.getSecond());
                } catch (Exception e) {
                    Toast.makeText(pinFragment.requireContext(), pinFragment.getString(R.string.pin_set_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                // This is reached only after storing has not thrown, so the success toast never
                // follows the error toast.
                Toast.makeText(pinFragment.requireContext(), R.string.pin_set_success, Toast.LENGTH_SHORT).show();
                ((InputMethodManager) pinFragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(pinFragment.binding.confirmPinInput.getWindowToken(), 0);
                // With no unlock activity the screen stays as it is after success. Otherwise the
                // setup fragment is removed, the main content shown, the fragment container hidden
                // and the biometric button updated.
                UnlockActivity unlockActivity = pinFragment.unlockActivity;
                if (unlockActivity != null) {
                    FragmentManager fm = unlockActivity.getSupportFragmentManager();
                    // commit() schedules the removal on the main thread rather than running it
                    // immediately. The visibility changes below therefore take effect in the same
                    // pass as the queued transaction.
                    fm.beginTransaction().remove(pinFragment).commit();
                    unlockActivity.binding.clMain.setVisibility(View.VISIBLE);
                    unlockActivity.binding.fragmentContainer.setVisibility(View.GONE);
                    unlockActivity.updateBiometricButton(true);
                }
        }
    }
}
