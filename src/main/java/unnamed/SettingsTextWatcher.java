/*
 * Refreshes a settings summary on each text change by passing the input, radio group, fragment and
 * summary view to SettingsFragment.updateSummary.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.welvino.passvault.presentation.settings.SettingsFragment;

public final class SettingsTextWatcher implements TextWatcher {
    public final TextInputEditText input;
    public final RadioGroup radioGroup;
    public final SettingsFragment fragment;
    public final TextView summary;

    public SettingsTextWatcher(TextInputEditText input, RadioGroup radioGroup, SettingsFragment fragment, TextView summary) {
        this.input = input;
        this.radioGroup = radioGroup;
        this.fragment = fragment;
        this.summary = summary;
    }

    /**
     * Only onTextChanged does work; the other two callbacks are empty.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every edit, including text set from code, so the summary follows the field as it
        // changes.
        SettingsFragment.updateSummary(this.input, this.radioGroup, this.fragment, this.summary);
    }
}
