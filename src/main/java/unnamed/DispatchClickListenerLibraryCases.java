/*
 * Routes one click to a target chosen by type, casting target to what that type needs. Type 0
 * empties an attached EditText and refreshes its icon. Types 1 to 3 call straight into their
 * targets. Type 5 flips an attached field between masked and plain text while keeping the cursor
 * where it was.
 */
package unnamed;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * Types 0, 1, 2, 3 and 5 of DispatchClickListener, moved out of the app class: material
 * ClearTextEndIconDelegate (0), an unidentified ClickAction (1) and ClosableDialog (2), the material
 * date picker (3) and PasswordToggleEndIconDelegate (5). No app code creates them. The build leaves
 * this file out, like the other library copies.
 */
final class DispatchClickListenerLibraryCases {
    public final void onClick(View v) {
        // A type with no case here returns without doing anything.
        switch (this.type) {
            case 0:
                ClearTextIconDelegate clearDelegate = (ClearTextIconDelegate) this.target;
                EditText editText = clearDelegate.editText;
                // With no attached field the click does nothing.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // The text is cleared in place, then the icon is refreshed so it matches
                        // the now-empty field.
                        text.clear();
                    }
                    // refreshIconState runs even when getText returned null and nothing was
                    // cleared.
                    clearDelegate.refreshIconState();
                    return;
                }
                return;
            case 1:
                ((ClickAction) this.target).perform();
                return;
            case 2:
                ((ClosableDialog) this.target).Z();
                return;
            case 3:
                ((com.google.android.material.datepicker.g) this.target).Z();
                throw null;
            case 5:
                PasswordToggleDelegate toggleDelegate = (PasswordToggleDelegate) this.target;
                if (toggleDelegate.textField != null) {
                    // The cursor position is taken before the switch and put back after it; -1
                    // means there is no cursor, and then nothing is restored.
                    int selectionEnd = toggleDelegate.textField.getSelectionEnd();
                    // i3 is 1 only when the field masks its text with
                    // PasswordTransformationMethod. Any other transformation, or none, gives 0. A
                    // field showing dots therefore becomes plain text, and a plain field becomes
                    // dots.
                    int i3 =
                        ((toggleDelegate.textField == null) || !(toggleDelegate.textField.getTransformationMethod() instanceof PasswordTransformationMethod)) ? 0 : 1;
                    if (i3 != 0) {
                        toggleDelegate.textField.setTransformationMethod(null);
                    } else {
                        toggleDelegate.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    if (selectionEnd >= 0) {
                        toggleDelegate.textField.setSelection(selectionEnd);
                    }

                    // The icon is refreshed only after the new transformation is set, so it shows
                    // the state just chosen.
                    toggleDelegate.refreshIconState();
                    return;
                }
                return;
        }
    }
}
