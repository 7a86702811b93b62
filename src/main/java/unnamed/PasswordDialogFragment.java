/*
 * Shows a password-generator dialog whose controls reflect the options held in a
 * PasswordGeneratorViewModel. The fragment lifecycle calls onAttach before onCreateDialog.
 * onAttach requires the host context to implement ResultCallback and keeps it as listener until
 * onDetach. onCreateDialog inflates the layout, confirms that each required child exists and
 * gathers them into a binding. It loads the view model's options into the seek bar and check
 * boxes. It then builds a Material alert dialog whose seek bar, buttons and show event are handled
 * by helper listeners, each holding this fragment.
 */
package unnamed;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.welvino.passvault.R;

import java.util.Objects;

/**
 * Dialog fragment for generating passwords with customizable settings.
 */
public final class PasswordDialogFragment extends DialogFragment {

    /**
     * This field is assigned in onCreateDialog and is null before that.
     */
    public PasswordGeneratorViewModel generator;
    public String password = "";
    /**
     * The binding is created in onCreateDialog only once all required views are found, and is null
     * before that.
     */
    public PasswordGeneratorBinding binding;

    /**
     * It is set in onAttach and cleared in onDetach, so it is non-null only between those two
     * calls.
     */
    public ResultCallback listener;

    /**
     * Drops the callback set in onAttach, so the activity is no longer held once this has run.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated with no parent because it becomes the dialog's content through
        // setView below.
        View view = getLayoutInflater().inflate(R.layout.dialog_password_gen, null, false);
        // id always holds the ID being looked up next, so if a lookup returns null, the exception
        // at the end names that view. For example, when cbSymbols is found but the chip is not, id
        // is R.id.chipPasswordStrength.
        int id = R.id.cbSymbols;
        MaterialCheckBox cbSymbols = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.cbSymbols);
        if (cbSymbols != null) {
            id = R.id.chipPasswordStrength;
            Chip chip = (Chip) ViewBindings.findChildViewById(view, R.id.chipPasswordStrength);
            if (chip != null) {
                id = R.id.linearLayout;
                // linearLayout and materialTextView2 must exist, but neither is kept in the
                // binding.
                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout) != null) {
                    id = R.id.materialTextView2;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, R.id.materialTextView2) != null) {
                        id = R.id.sbLength;
                        AppCompatSeekBar sbLength = (AppCompatSeekBar) ViewBindings.findChildViewById(view,
                                R.id.sbLength);
                        if (sbLength != null) {
                            id = R.id.sb_lowercase;
                            MaterialCheckBox sbLowercase = (MaterialCheckBox) ViewBindings.findChildViewById(view,
                                    R.id.sb_lowercase);
                            if (sbLowercase != null) {
                                id = R.id.sb_numbers;
                                MaterialCheckBox sbNumbers = (MaterialCheckBox) ViewBindings.findChildViewById(view,
                                        R.id.sb_numbers);
                                if (sbNumbers != null) {
                                    id = R.id.sb_uppercase;
                                    MaterialCheckBox sbUppercase = (MaterialCheckBox) ViewBindings
                                            .findChildViewById(view, R.id.sb_uppercase);
                                    if (sbUppercase != null) {
                                        id = R.id.tvLength;
                                        MaterialTextView tvLength = (MaterialTextView) ViewBindings
                                                .findChildViewById(view, R.id.tvLength);
                                        if (tvLength != null) {
                                            id = R.id.tvPassword;
                                            MaterialTextView tvPassword = (MaterialTextView) ViewBindings
                                                    .findChildViewById(view, R.id.tvPassword);
                                            if (tvPassword != null) {
                                                // This is reached only when all ten lookups succeed.
                                                // The root is cast to ConstraintLayout, so the
                                                // layout's top element must be one.
                                                binding = new PasswordGeneratorBinding((ConstraintLayout) view, cbSymbols,
                                                        chip, sbLength, sbLowercase, sbNumbers, sbUppercase, tvLength,
                                                        tvPassword);
                                                // ViewModelProvider(this) scopes the view model to
                                                // this fragment, so its options outlive a
                                                // configuration change.
                                                generator = new ViewModelProvider(this).get(PasswordGeneratorViewModel.class);
                                                    final GeneratorOptions settings = generator.options;
                                                    // The controls are filled from the view model's
                                                    // options, so after a recreation they show the
                                                    // earlier choices rather than the layout defaults.
                                                    binding.seekLength.setProgress(settings.length);
                                                    binding.tvLength.setText(String.valueOf(settings.length));
                                                    // Lengths below 4 cannot be picked on the seek bar.
                                                    binding.seekLength.setMin(4);
                                                    binding.cbUppercase.setChecked(settings.uppercase);
                                                    binding.cbLowercase.setChecked(settings.lowercase);
                                                    binding.cbNumbers.setChecked(settings.numbers);
                                                    binding.cbSymbols.setChecked(settings.symbols);
                                                    binding.seekLength.setOnSeekBarChangeListener(
                                                            new DialogSeekBarListener(this, (byte) 0));

                                                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                                                            requireContext());
                                                    builder.setView(binding.root);
                                                    builder.setTitle(R.string.generate_password);
                                                    builder.setCancelable(false);
                                                    // The positive button gets no listener here; by
                                                    // default, clicking any AlertDialog button dismisses
                                                    // the dialog.
                                                    builder.setPositiveButton(R.string.generate, null);
                                                    builder.setNegativeButton(R.string.cancel,
                                                            new DialogButtonListener(this, (byte) 0));
                                                    // The negative and neutral buttons share
                                                    // DialogButtonListener and are told apart by the
                                                    // mode bytes 0 and 1.
                                                    DialogButtonListener copyListener = new DialogButtonListener(this,
                                                            (byte) 1);
                                                    builder.setNeutralButton(R.string.copy_use, copyListener);

                                                    final AlertDialog dialog = builder.create();
                                                    // An AlertDialog's buttons can be fetched only once
                                                    // it is shown, and that is when this listener,
                                                    // holding both the dialog and this fragment, runs.
                                                    dialog.setOnShowListener(new DialogShowListener(dialog, this));
                                                    return dialog;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a failed lookup, and the message carries the full resource
        // name of the first missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        // A host that does not implement ResultCallback leaves listener null, and the check below
        // then throws, so a successful attach always leaves listener set.
        if (activity instanceof ResultCallback) {
            this.listener = (ResultCallback) activity;
        } else {
            this.listener = null;
        }
        // The ClassCastException message starts with the host context's toString.
        if (this.listener == null) {
            throw new ClassCastException(activity
                    + " must implement ResultCallback");
        }
    }
}
