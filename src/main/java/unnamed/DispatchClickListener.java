package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welvino.passvault.R;
import com.welvino.passvault.presentation.auth.UnlockActivity;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

// Click handler shared by several views; type selects the action performed on target.
public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final byte type;

    /**
     * The type code fixes how target is cast in onClick, so a target of the wrong class for its
     * code throws ClassCastException on the first click.
     */
    public DispatchClickListener(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Holds the chip color resource chosen by the strength switch in the password branch.
        int i = 0;

        switch (this.type) {
            case 4:
                // Reads the slider length and the four character-type flags once, and uses these
                // same values for the saved options and the generated password.
                PasswordGeneratorBinding lengthBinding = ((PasswordDialogFragment) this.target).binding;
                int progress = (lengthBinding == null ? null : lengthBinding).seekLength.getProgress();
                PasswordGeneratorBinding upperBinding = ((PasswordDialogFragment) this.target).binding;
                boolean useUppercase = (upperBinding == null ? null : upperBinding).cbUppercase.isChecked();
                PasswordGeneratorBinding lowerBinding = ((PasswordDialogFragment) this.target).binding;
                boolean useLowercase = (lowerBinding == null ? null : lowerBinding).cbLowercase.isChecked();
                PasswordGeneratorBinding numbersBinding = ((PasswordDialogFragment) this.target).binding;
                boolean useNumbers = (numbersBinding == null ? null : numbersBinding).cbNumbers.isChecked();
                PasswordGeneratorBinding symbolsBinding = ((PasswordDialogFragment) this.target).binding;
                boolean useSymbols = (symbolsBinding == null ? null : symbolsBinding).cbSymbols.isChecked();
                GeneratorOptions options = new GeneratorOptions(
                    progress,
                    useUppercase,
                    useLowercase,
                    useNumbers,
                    useSymbols
                );
                PasswordGeneratorViewModel generator = ((PasswordDialogFragment) this.target).generator;
                // The options are stored and persisted before generating, so they are kept even
                // when the result is empty; apply() writes the preferences asynchronously.
                generator.options = options;
                android.content.SharedPreferences.Editor editor = generator.preferences.edit();
                editor.putInt("length", progress);
                editor.putBoolean("uppercase", useUppercase);
                editor.putBoolean("lowercase", useLowercase);
                editor.putBoolean("numbers", useNumbers);
                editor.putBoolean("symbols", useSymbols);
                editor.apply();
                String str2 = "0123456789";
                String str3 = "abcdefghijklmnopqrstuvwxyz";
                String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                StringBuilder sb = new StringBuilder();
                // The pool is built in the order uppercase, lowercase, digits, symbols; for
                // example, uppercase plus digits gives a 36-character pool.
                if (useUppercase) {
                    sb.append(str);
                }
                if (useLowercase) {
                    sb.append(str3);
                }
                if (useNumbers) {
                    sb.append(str2);
                }
                if (useSymbols) {
                    sb.append("!@#\\/$%^&*()");
                }
                String str4 = "";
                // An empty pool leaves the password empty, which leads to the toast branch below.
                if (sb.length() != 0) {
                    // One character is drawn per value in 1..progress; a progress of 0 gives an
                    // empty range and so an empty password, handled the same as having no type
                    // selected.
                    ArrayList chars = new ArrayList();
                    SecureRandom secureRandom = new SecureRandom();
                    for (int n = 1; n <= progress; n++) {
                        if (sb.length() == 0) {
                            throw new NoSuchElementException("Char sequence is empty.");
                        }
                        int poolSize = sb.length();
                        // Each character is drawn on its own and uniformly from the pool with
                        // SecureRandom, so repeats can occur; length 8 from a 36-character pool
                        // gives 36^8 possible passwords.
                        char picked = sb.charAt(secureRandom.nextInt(poolSize));
                        Character boxed = picked;
                        chars.add(boxed);
                    }
                    // The characters are joined with no separator.
                    str4 = CollectionsKt.joinToString(chars, "", "", "", -1, "...", null);
                }

                ((PasswordDialogFragment) this.target).password = str4;
                if (((PasswordDialogFragment) this.target).password.length() > 0) {
                    PasswordGeneratorBinding passwordBinding = ((PasswordDialogFragment) this.target).binding;
                    (passwordBinding == null ? null : passwordBinding).tvPassword.setText(((PasswordDialogFragment) this.target).password);
                    String word = ((PasswordDialogFragment) this.target).password;
                    if (word.length() == 0) {
                        PasswordGeneratorBinding mw = ((PasswordDialogFragment) this.target).binding;
                        (mw == null ? null : mw).chipStrength.setVisibility(8);
                        return;
                    }

                    PasswordGeneratorBinding vw = ((PasswordDialogFragment) this.target).binding;
                    (vw == null ? null : vw).chipStrength.setVisibility(0);
                    int level = StrengthAnalyzer.analyze(word).level;
                    String s = StrengthAnalyzer.labelOf(level);
                    PasswordGeneratorBinding yw = ((PasswordDialogFragment) this.target).binding;
                    (yw == null ? null : yw).chipStrength.setText(s);
                    // Ordinals 0 through 4 map from weakest to strongest; any other value returns
                    // before the chip color and text color are set.
                    switch (level) {
                        case 0:
                            i = R.color.strength_very_weak;
                            break;
                        case 1:
                            i = R.color.strength_weak;
                            break;
                        case 2:
                            i = R.color.strength_fair;
                            break;
                        case 3:
                            i = R.color.strength_good;
                            break;
                        case 4:
                            i = R.color.strength_strong;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    PasswordGeneratorBinding qw = ((PasswordDialogFragment) this.target).binding;
                    (qw == null ? null : qw).chipStrength.setChipBackgroundColorResource(i);
                    PasswordGeneratorBinding sw = ((PasswordDialogFragment) this.target).binding;
                    (sw == null ? null : sw).chipStrength.setTextColor(((PasswordDialogFragment) this.target).requireContext().getColor(android.R.color.white));
                    return;
                } else {
                    // Reached when no character type is checked or the length is 0; the strength
                    // chip is hidden so no earlier rating stays on screen.
                    Toast.makeText(((PasswordDialogFragment) this.target).requireContext(), R.string.select_char_type, 0).show();
                    PasswordGeneratorBinding passwordBinding = ((PasswordDialogFragment) this.target).binding;
                    (passwordBinding == null ? null : passwordBinding).chipStrength.setVisibility(8);
                    return;
                }
            default:
                PinSetupFragment pinFragment = (PinSetupFragment) this.target;
                String code = String.valueOf(
                    ((TextInputEditText) pinFragment.binding.pinInput)
                        .getText()
                );
                String confirmCode = String.valueOf(
                    ((TextInputEditText) pinFragment.binding.confirmPinInput)
                        .getText()
                );
                ((TextInputLayout) pinFragment.binding.pinLayout).setError(null);
                ((TextInputLayout) pinFragment.binding.confirmPinLayout).setError(null);
                // Both errors were cleared above, so only the first failing check shows, in the
                // order empty, shorter than 4, mismatch. For example, "123" gets the length error,
                // while "1234" against "1243" marks the confirm field.
                if (code.length() == 0) {
                    ((TextInputLayout) pinFragment.binding.pinLayout).setError(pinFragment.getString(R.string.pin_empty_error));
                    return;
                }

                if (code.length() < 4) {
                    ((TextInputLayout) pinFragment.binding.pinLayout).setError(pinFragment.getString(R.string.pin_length_error));
                    return;
                }

                if (!code.equals(confirmCode)) {
                    ((TextInputLayout) pinFragment.binding.confirmPinLayout).setError(pinFragment.getString(R.string.pins_dont_match));
                    return;
                }

                PinRepository repositoryRef = pinFragment.repository;
                PinRepository repository = (repositoryRef == null ? null : repositoryRef);
                repository.getClass();
                try {
                    // Both parts of the pair are stored together; any exception from encrypting
                    // or storing shows the error toast and returns, so no success toast or
                    // navigation follows.
                    PinCipher.prepare();
                    Pair<String, String> pair = PinCipher.encrypt(code);
                    repository.pinStore.setPin(pair.getFirst(), pair.getSecond());
                } catch (Exception e) {
                    Toast.makeText(pinFragment.requireContext(), pinFragment.getString(R.string.pin_set_error), 0).show();
                    return;
                }

                Toast.makeText(pinFragment.requireContext(), R.string.pin_set_success, 0).show();
                ((InputMethodManager) pinFragment.requireContext().getSystemService("input_method")).hideSoftInputFromWindow(((TextInputEditText) pinFragment.binding.confirmPinInput).getWindowToken(), 0);
                // With no unlock activity the screen stays as it is after success. Otherwise the
                // setup fragment is removed, the main content shown, the fragment container hidden
                // and the biometric button updated.
                UnlockActivity cb = pinFragment.unlockActivity;
                if (cb != null) {
                    FragmentManager fm = cb.getSupportFragmentManager();
                    fm.beginTransaction().remove(pinFragment).commit();
                    ActivityUnlockBinding then = cb.binding;
                    ConstraintLayout mainContent = (ConstraintLayout) (then == null ? null : then).clMain;
                    mainContent.setVisibility(0);
                    ActivityUnlockBinding frag = cb.binding;
                    FragmentContainerView container = (FragmentContainerView) (frag == null ? null : frag).fragmentContainer;
                    container.setVisibility(8);
                    cb.updateBiometricButton(true);
                }
        }
    }
}
