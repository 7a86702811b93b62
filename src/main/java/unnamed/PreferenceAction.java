/*
 * Runs one settings step as a Kotlin Function0, so Kotlin callbacks can call it with no arguments.
 * Its switch has only a default branch, so every kind takes that same path.
 */
package unnamed;

import androidx.preference.SwitchPreferenceCompat;

import com.welvino.passvault.presentation.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A settings callback chosen by kind. Kind 3 answers "later" in the auto backup setup: nothing is
 * pending any more and the switch stays off.
 */
public final class PreferenceAction implements Function0<Object> {
    public final SwitchPreferenceCompat preference;
    public final SettingsFragment fragment;
    public final byte kind;

    public PreferenceAction(SwitchPreferenceCompat preference, SettingsFragment fragment, byte kind) {
        this.preference = preference;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                // Clears the pending flag, then unchecks the switch. The Unit return satisfies
                // Function0's result type.
                fragment.pendingAutoBackup = false;
                preference.setChecked(false);
                return Unit.INSTANCE;
        }
    }
}
