package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.welvino.passvault.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for one hidden text, titled by the "title" argument; Save hands it to onResult.
 */
public final class InputDialog extends DialogFragment {
    public Function1<String, Unit> onResult;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TextInputEditText input = new TextInputEditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> new DispatchFunction(this, (byte) 4).invoke(String.valueOf(input.getText())))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
