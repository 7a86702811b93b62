/*
 * Holds the unlock layout's views as final fields: the PIN field and its message text, the unlock
 * and biometric buttons, the main container and a fragment container. Because the fields are
 * final, each reference stays fixed for the life of the binding.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/** The views of layout/activity_unlock that UnlockActivity and the PIN setup use. */
public final class ActivityUnlockBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnUnlock;
    public final MaterialButton btnUseBiometric;
    public final ConstraintLayout clMain;
    public final TextInputEditText etPin;
    public final FragmentContainerView fragmentContainer;
    public final MaterialTextView mtPinMessage;

    /**
     * Arguments are stored without checks, so the caller must pass views that come from the same
     * inflated layout.
     */
    public ActivityUnlockBinding(ConstraintLayout root, MaterialButton btnUnlock, MaterialButton btnUseBiometric,
            ConstraintLayout clMain, TextInputEditText etPin, FragmentContainerView fragmentContainer,
            MaterialTextView mtPinMessage) {
        this.root = root;
        this.btnUnlock = btnUnlock;
        this.btnUseBiometric = btnUseBiometric;
        this.clMain = clMain;
        this.etPin = etPin;
        this.fragmentContainer = fragmentContainer;
        this.mtPinMessage = mtPinMessage;
    }
}
