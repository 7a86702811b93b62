package unnamed;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;
import com.welvino.passvault.R;

import java.util.Objects;

/**
 * Dialog fragment for generating passwords with customizable settings.
 */
public final class PasswordDialogFragment extends DialogFragment {

    public PasswordGenViewModel viewModel;
    public String savedText = "";
    public PasswordGenBinding binding;

    public ResultCallback listener;

    /**
     * Drops the callback set in x, so the activity is no longer held once this has run.
     */
    @Override
    public final void C() {
        super.C();
        this.listener = null;
    }

    /**
     * Builds the generator dialog. Every view the layout needs is looked up first, and the dialog
     * is only built when all of them are present.
     */
    @Override
    public final Dialog W(Bundle savedInstanceState) {
        View view = h().inflate(R.layout.dialog_password_gen, null, false);
        // id always holds the view currently being looked up. If any lookup fails, the final throw
        // reports this id by its resource name.
        int id = R.id.cbSymbols;
        MaterialCheckBox cbSymbols = (MaterialCheckBox) ViewBindingUtils.findChildViewById(view, R.id.cbSymbols);
        if (cbSymbols != null) {
            id = R.id.chipPasswordStrength;
            Chip chip = (Chip) ViewBindingUtils.findChildViewById(view, R.id.chipPasswordStrength);
            if (chip != null) {
                id = R.id.linearLayout;
                // The LinearLayout and materialTextView2 are only checked for presence. They are
                // not kept in the binding.
                if ((LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.linearLayout) != null) {
                    id = R.id.materialTextView2;
                    if ((MaterialTextView) ViewBindingUtils.findChildViewById(view, R.id.materialTextView2) != null) {
                        id = R.id.sbLength;
                        AppCompatSeekBar sbLength = (AppCompatSeekBar) ViewBindingUtils.findChildViewById(view,
                                R.id.sbLength);
                        if (sbLength != null) {
                            id = R.id.sb_lowercase;
                            MaterialCheckBox sbLowercase = (MaterialCheckBox) ViewBindingUtils.findChildViewById(view,
                                    R.id.sb_lowercase);
                            if (sbLowercase != null) {
                                id = R.id.sb_numbers;
                                MaterialCheckBox sbNumbers = (MaterialCheckBox) ViewBindingUtils.findChildViewById(view,
                                        R.id.sb_numbers);
                                if (sbNumbers != null) {
                                    id = R.id.sb_uppercase;
                                    MaterialCheckBox sbUppercase = (MaterialCheckBox) ViewBindingUtils
                                            .findChildViewById(view, R.id.sb_uppercase);
                                    if (sbUppercase != null) {
                                        id = R.id.tvLength;
                                        MaterialTextView tvLength = (MaterialTextView) ViewBindingUtils
                                                .findChildViewById(view, R.id.tvLength);
                                        if (tvLength != null) {
                                            id = R.id.tvPassword;
                                            MaterialTextView tvPassword = (MaterialTextView) ViewBindingUtils
                                                    .findChildViewById(view, R.id.tvPassword);
                                            if (tvPassword != null) {
                                                binding = new PasswordGenBinding((ConstraintLayout) view, cbSymbols,
                                                        chip, sbLength, sbLowercase, sbNumbers, sbUppercase, tvLength,
                                                        tvPassword);
                                                ViewModelStore store = r();
                                                SavedStateViewModelFactory factory;
                                                // The factory is built once and stored in X. Later
                                                // calls reuse it.
                                                if (y != null) {
                                                    factory = X;
                                                    if (factory == null) {
                                                        // Walk the context wrappers to find the Application
                                                        Context applicationContext = O().getApplicationContext();
                                                        Application application;
                                                        // Ends with null when the chain reaches a context
                                                        // that is not a ContextWrapper before any
                                                        // Application is found.
                                                        while (true) {
                                                            if (!(applicationContext instanceof ContextWrapper)) {
                                                                application = null;
                                                                break;
                                                            }
                                                            if (applicationContext instanceof Application) {
                                                                application = (Application) applicationContext;
                                                                break;
                                                            }
                                                            applicationContext = ((ContextWrapper) applicationContext)
                                                                    .getBaseContext();
                                                        }
                                                        if (application == null && androidx.fragment.app.d.H(3)) {
                                                            Objects.toString(O().getApplicationContext());
                                                        }
                                                        factory = X = new SavedStateViewModelFactory(application, this,
                                                                m_2);
                                                    }
                                                } else {
                                                    // factory stays null on this path, and the provider
                                                    // below is still constructed with it.
                                                    Checks.illegalState("Can't access ViewModels from detached fragment");
                                                    factory = null;
                                                }
                                                CreationExtras extras = c();
                                                ViewModelProvider provider = new ViewModelProvider(store, factory,
                                                        extras);
                                                ClassReference modelClass = ClassReferences
                                                        .of(PasswordGenViewModel.class);
                                                String qualifiedName = modelClass.getQualifiedName();
                                                // A null name means a local or anonymous class,
                                                // which cannot be keyed.
                                                if (qualifiedName != null) {
                                                    // This is the library's default key format, so this
                                                    // instance is shared with any lookup by class alone.
                                                    // The settings survive in the store across dialog
                                                    // re-creation.
                                                    viewModel = (PasswordGenViewModel) provider.get(modelClass,
                                                            "androidx.lifecycle.ViewModelProvider.DefaultKey:"
                                                                    .concat(qualifiedName));
                                                    final PasswordGenSettings settings = viewModel.settings;
                                                    binding.sbLength.setProgress(settings.length);
                                                    // The label shows the stored length directly,
                                                    // without reading it back from the bar.
                                                    binding.tvLength.setText(String.valueOf(settings.length));
                                                    binding.sbLength.setMin(4);
                                                    binding.sbUppercase.setChecked(settings.uppercase);
                                                    binding.sbLowercase.setChecked(settings.lowercase);
                                                    binding.sbNumbers.setChecked(settings.numbers);
                                                    binding.cbSymbols.setChecked(settings.symbols);
                                                    // Added only after the initial values are set, so
                                                    // restoring them here does not go through
                                                    // DialogSeekBarListener.
                                                    binding.sbLength.setOnSeekBarChangeListener(
                                                            new DialogSeekBarListener(this, (byte) 0));

                                                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                                                            O());
                                                    AlertParams params = (AlertParams) builder.params;
                                                    params.view = binding.root;
                                                    builder.setTitle(R.string.generate_password);
                                                    // Back and outside taps do not close the dialog.
                                                    // Only the buttons can.
                                                    params.cancelable = false;
                                                    // No listener is set for generate here.
                                                    // DialogShowListener receives both the dialog and
                                                    // this fragment once it is shown.
                                                    builder.setPositiveButton(R.string.generate, null);
                                                    builder.setNegativeButton(R.string.cancel,
                                                            new DialogButtonListener(this, (byte) 0));
                                                    DialogButtonListener copyListener = new DialogButtonListener(this,
                                                            (byte) 1);
                                                    // Setting params directly has the same effect as the
                                                    // builder's neutral-button call.
                                                    params.neutralButtonText = params.context
                                                            .getText(R.string.copy_use);
                                                    params.neutralButtonListener = copyListener;

                                                    final AlertDialog dialog = builder.create();
                                                    // AlertDialog buttons exist only after show, so any
                                                    // per-button wiring has to wait for this listener.
                                                    dialog.setOnShowListener(new DialogShowListener(dialog, this));
                                                    return dialog;
                                                }
                                                Checks.illegalArgument(
                                                        "Local and anonymous classes can not be ViewModels");
                                                return null;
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
        // Reached only when one of the required views is missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The host must implement ResultCallback. Otherwise attaching fails with ClassCastException.
     */
    @Override
    public final void x(HostActivity activity) {
        super.x(activity);
        if (activity instanceof ResultCallback) {
            this.listener = (ResultCallback) activity;
        } else {
            this.listener = null;
        }
        if (this.listener == null) {
            throw new ClassCastException(activity
                    + " must implement PasswordDialogListener");
        }
    }
}
