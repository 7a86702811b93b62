/*
 * Mirrors the generator slider's position into fragment.binding.tvLength each time the progress
 * changes.
 */
package unnamed;

import android.widget.SeekBar;

/**
 * The generator's length slider: shows the length it is set to.
 */
public final class DialogSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PasswordDialogFragment fragment;
    public final byte kind;

    public DialogSeekBarListener(PasswordDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * fromUser is not checked, so programmatic setProgress calls update the label as well as
     * drags. The text is the raw progress, so progress 16 shows "16".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.binding.tvLength.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
