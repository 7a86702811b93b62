/*
 * Passes a compound button's check change to a two-state preference, with the kind byte choosing
 * the preference class: 0 for a checkbox, 1 for a switch and any other value for the compat
 * switch. If a(...) returns false for the new value, the button is set back to its previous state;
 * otherwise y(...) is called with it.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

public final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TwoStatePreference preference;
    /**
     * Must match the runtime class of the preference, or the cast in onCheckedChanged fails.
     */
    public final byte kind;

    public PreferenceCheckListener(TwoStatePreference preference, byte kind) {
        this.kind = kind;
        this.preference = preference;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        byte kind = this.kind;
        TwoStatePreference preference = this.preference;
        switch (kind) {
            case 0: {
                CheckBoxPreference cb = (CheckBoxPreference) preference;
                if (!cb.a(Boolean.valueOf(isChecked))) {
                    // For example, if the user checks the box (true) and a(...) returns false, the
                    // button is set back to unchecked.
                    buttonView.setChecked(!isChecked);
                } else {
                    cb.y(isChecked);
                }
                return;
            }
            case 1: {
                SwitchPreference sp = (SwitchPreference) preference;
                if (!sp.a(Boolean.valueOf(isChecked))) {
                    buttonView.setChecked(!isChecked);
                } else {
                    sp.y(isChecked);
                }
                return;
            }
            default: {
                SwitchPreferenceCompat spc = (SwitchPreferenceCompat) preference;
                if (!spc.a(Boolean.valueOf(isChecked))) {
                    buttonView.setChecked(!isChecked);
                } else {
                    spc.y(isChecked);
                }
            }
        }
    }
}
