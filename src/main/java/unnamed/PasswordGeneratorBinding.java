/*
 * Holds typed references to the generator dialog's views, so callers read them as fields instead
 * of looking each one up by id. All nine are final and stored exactly as passed. Nothing here
 * finds, checks or updates them, so whoever builds the object must pass the views from the
 * inflated layout.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of layout/dialog_password_gen that PasswordDialogFragment and its listeners use.
 */
public final class PasswordGeneratorBinding {
    public final ConstraintLayout root;
    public final MaterialCheckBox cbSymbols;
    public final Chip chipStrength;
    public final AppCompatSeekBar seekLength;
    public final MaterialCheckBox cbLowercase;
    public final MaterialCheckBox cbNumbers;
    public final MaterialCheckBox cbUppercase;
    public final MaterialTextView tvLength;
    public final MaterialTextView tvPassword;

    /**
     * Each argument goes into the field of the same name. A null argument is stored as null and
     * only fails later, when a caller uses that view.
     */
    public PasswordGeneratorBinding(ConstraintLayout root, MaterialCheckBox cbSymbols, Chip chipStrength,
            AppCompatSeekBar seekLength, MaterialCheckBox cbLowercase, MaterialCheckBox cbNumbers,
            MaterialCheckBox cbUppercase, MaterialTextView tvLength, MaterialTextView tvPassword) {
        this.root = root;
        this.cbSymbols = cbSymbols;
        this.chipStrength = chipStrength;
        this.seekLength = seekLength;
        this.cbLowercase = cbLowercase;
        this.cbNumbers = cbNumbers;
        this.cbUppercase = cbUppercase;
        this.tvLength = tvLength;
        this.tvPassword = tvPassword;
    }
}
