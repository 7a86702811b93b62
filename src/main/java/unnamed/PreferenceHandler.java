/*
 * Handles changes to the auto-backup switch: switching off takes effect at once, while switching
 * on is deferred to the fragment's setup flow.
 */
package unnamed;

import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.welvino.passvault.presentation.settings.SettingsFragment;

public final class PreferenceHandler implements Preference.OnPreferenceChangeListener {
	public final byte kind;
    public final Object first;
    public final Object second;

    public PreferenceHandler(Object o, Object o2, byte b) {
        kind = b;
        first = o;
        second = o2;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        SettingsFragment settingsFragment = (SettingsFragment) first;
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) second;
        Boolean bool = (Boolean) obj;
        // obj must be a Boolean. Returning true accepts the off state after the view model is
        // updated and a toast is shown.
        if (!bool) {
            settingsFragment.getViewModel().setAutoBackupEnabled(false);
            Toast.makeText(settingsFragment.requireContext(), "Auto backups disabled", Toast.LENGTH_SHORT).show();
            return true;
        }
        PreferenceAction preferenceAction = new PreferenceAction(switchPreferenceCompat, settingsFragment, (byte) 3);
        settingsFragment.startAutoBackupSetup(preferenceAction);
        // Returning false leaves the switch off for now; the setup call receives a
        // PreferenceAction carrying the switch and the fragment.
        return false;
    }
}
