package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.welvino.passvault.R;

/** The views of layout/fragment_pin_setup. */
public final class FragmentPinSetupBinding {
    public final View root;
    public final TextInputLayout pinLayout;
    public final TextInputEditText pinInput;
    public final TextInputLayout confirmPinLayout;
    public final TextInputEditText confirmPinInput;
    public final MaterialButton btnSetPin;

    public FragmentPinSetupBinding(View root) {
        this.root = root;
        this.pinLayout = root.findViewById(R.id.pinLayout);
        this.pinInput = root.findViewById(R.id.pinInput);
        this.confirmPinLayout = root.findViewById(R.id.confirmPinLayout);
        this.confirmPinInput = root.findViewById(R.id.confirmPinInput);
        this.btnSetPin = root.findViewById(R.id.btnSetPin);
    }
}
