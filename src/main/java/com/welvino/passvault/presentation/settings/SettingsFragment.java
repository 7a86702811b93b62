package com.welvino.passvault.presentation.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.Action;
import com.welvino.passvault.data.repository.PreferenceRepository;
import com.welvino.passvault.presentation.auth.UnlockActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import unnamed.BackupDialogs;
import unnamed.BackupFormat;
import unnamed.BackupViewModel;
import unnamed.ChangePasswordListener;
import unnamed.Coroutines;
import unnamed.CountdownButtonLambda;
import unnamed.DispatchFunction;
import unnamed.ExportDatabaseJob;
import unnamed.InputDialog;
import unnamed.PreferenceAction;
import unnamed.PreferenceHandler;
import unnamed.SettingsTextWatcher;
import unnamed.TaskDispatcher;
import unnamed.VaultActions;

/**
 * The settings screen. Export and print are done by a host that implements VaultActions.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {
    public boolean pendingAutoBackup;
    public VaultActions vaultActions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        vaultActions = context instanceof VaultActions ? (VaultActions) context : null;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        SwitchPreferenceCompat autoBackups = findPreference("auto_backups");
        autoBackups.setOnPreferenceChangeListener(new PreferenceHandler(this, autoBackups, (byte) 0));
        onClick("backup_options", this::showBackupOptionsDialog);
        onClick("backup_location", () -> new TaskDispatcher(requireActivity(), new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), (byte) 15).invoke(null));
        onClick("auto_backup_password", this::showBackupPasswordDialog);
        onClick("import", () -> new TaskDispatcher(Action.IMPORT, this, (byte) 16).invoke(null));
        onClick("export", () -> new TaskDispatcher(Action.EXPORT, this, (byte) 16).invoke(null));
        onClick("print", () -> new TaskDispatcher(Action.PRINT, this, (byte) 16).invoke(null));
        onClick("change_pin", this::showChangePinDialog);
        onClick("clear_data", this::showClearDataDialog);
        // Once all data is gone the app starts over at PIN setup.
        getViewModel().clearedEvent.observe(this, cleared -> startActivity(new Intent(requireContext(), UnlockActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)));
        // A password dialog brought back after the activity was recreated needs its handler again.
        if (getParentFragmentManager().findFragmentByTag("InputDialog") != null) {
            onBackupPassword((InputDialog) getParentFragmentManager().findFragmentByTag("InputDialog"));
        }
        refreshPreferences();
    }

    private void onClick(String key, Runnable action) {
        findPreference(key).setOnPreferenceClickListener(preference -> {
            action.run();
            return true;
        });
    }

    public final BackupViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(BackupViewModel.class);
    }

    private PreferenceRepository preferences() {
        return getViewModel().preferences;
    }

    /** Shows the current backup name and folder in their rows. */
    public final void refreshPreferences() {
        PreferenceRepository prefs = preferences();
        findPreference("backup_options").setSummary(backupName(prefs.getBackupFileNameFormat(), prefs.getBackupTimestampFormat()));
        String location = prefs.getBackupLocation();
        findPreference("backup_location").setSummary(location != null ? Uri.decode(location) : getString(R.string.settings_backup_location_default));
    }

    /** Auto backups are turned on only once the setup is done (DispatchFunction 20) and stay off on "later". */
    public final void startAutoBackupSetup(PreferenceAction onLater) {
        pendingAutoBackup = true;
        BackupDialogs.showAutoBackupSetup(requireActivity(), preferences(), new DispatchFunction(this, (byte) 20), onLater);
    }

    private static String backupName(String nameFormat, String timestampFormat) {
        String timestamp = new SimpleDateFormat(timestampFormat, Locale.getDefault()).format(new Date());
        return nameFormat.replace("{timestamp}", timestamp) + "." + BackupFormat.JSON.getExtension();
    }

    /** The live preview of the backup name for the typed name format and the chosen timestamp format. */
    public static void updateSummary(TextInputEditText input, RadioGroup group, SettingsFragment fragment, TextView summary) {
        RadioButton format = group.findViewById(group.getCheckedRadioButtonId());
        summary.setText(fragment.getString(R.string.backup_name_preview, backupName(String.valueOf(input.getText()), format.getText().toString())));
    }

    private void showBackupOptionsDialog() {
        PreferenceRepository prefs = preferences();
        View view = getLayoutInflater().inflate(R.layout.dialog_backup_options, null);
        TextInputEditText input = view.findViewById(R.id.nameFormatInput);
        RadioGroup group = view.findViewById(R.id.timestampFormatGroup);
        TextView summary = view.findViewById(R.id.backupNamePreview);
        group.check(R.id.timestampFormat1);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(prefs.getBackupTimestampFormat())) {
                group.check(group.getChildAt(i).getId());
            }
        }
        input.setText(prefs.getBackupFileNameFormat());
        input.addTextChangedListener(new SettingsTextWatcher(input, group, this, summary));
        group.setOnCheckedChangeListener((radioGroup, id) -> updateSummary(input, group, this, summary));
        updateSummary(input, group, this, summary);
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.settings_backup_name)
                .setView(view)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    RadioButton format = group.findViewById(group.getCheckedRadioButtonId());
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                            .putString("backup_name_format", String.valueOf(input.getText()))
                            .putString("backup_timestamp_format", format.getText().toString())
                            .apply();
                    refreshPreferences();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showBackupPasswordDialog() {
        InputDialog dialog = new InputDialog();
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.settings_backup_password));
        dialog.setArguments(args);
        onBackupPassword(dialog);
        dialog.show(getParentFragmentManager(), "InputDialog");
    }

    private void onBackupPassword(InputDialog dialog) {
        dialog.onResult = password -> {
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putString("auto_backup_password", password).apply();
            return Unit.INSTANCE;
        };
    }

    private void showChangePinDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_change_pin, null);
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.settings_change_pin)
                .setView(view)
                .setPositiveButton(R.string.change, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // Set after show, so a failed check keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ChangePasswordListener(dialog,
                view.findViewById(R.id.currentPinInput), view.findViewById(R.id.newPinInput), view.findViewById(R.id.confirmPinInput),
                view.findViewById(R.id.currentPinLayout), view.findViewById(R.id.newPinLayout), view.findViewById(R.id.confirmPinLayout), this));
    }

    /** Proceed is enabled after a three second countdown. */
    private void showClearDataDialog() {
        BackupViewModel viewModel = getViewModel();
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.settings_clear_data)
                .setMessage(R.string.clear_data_message)
                .setPositiveButton(R.string.proceed, (d, which) -> Coroutines.launch(ViewModelKt.getViewModelScope(viewModel),
                        Dispatchers.getIO(), new ExportDatabaseJob(viewModel, null, (byte) 0)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        Button proceed = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        proceed.setEnabled(false);
        Coroutines.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new CountdownButtonLambda(proceed, (byte) 0));
    }
}
