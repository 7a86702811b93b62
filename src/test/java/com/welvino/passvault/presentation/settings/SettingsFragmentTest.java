/*
 * Drives the settings fragment inside its activity with Robolectric, tapping preferences by key
 * and pressing dialog buttons. It then checks the preference repository, the auth shared
 * preferences, WorkManager's unique work and the Android keystore. WorkManager is reset before and
 * after each test through a helper of the backup task test, so a schedule from one test never
 * carries into the next. Every click and button press idles the main looper afterwards, so dialog
 * and toast work runs before the assertions. The tests cover the auto-backup switch, PIN change
 * checks, clearing all data, the switches and backup naming, and a dialog that must still save
 * after the activity is recreated.
 */
package com.welvino.passvault.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.textfield.TextInputLayout;
import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.R;
import com.welvino.passvault.core.worker.BackupTaskTest;
import com.welvino.passvault.presentation.main.MainActivity;
import com.welvino.passvault.presentation.auth.UnlockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import kotlin.Pair;
import unnamed.KeystoreManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Rule
    public AppTestRule rule = new AppTestRule();

    private final PassVaultApplication app = ApplicationProvider.getApplicationContext();
    /**
     * The PIN's cipher text and IV are kept in this preferences file, which the tests read and
     * write directly.
     */
    private final SharedPreferences auth = app.getSharedPreferences("auth", 0);
    private SettingsActivity activity;
    private SettingsFragment fragment;

    @Before
    public void setUp() throws Exception {
        BackupTaskTest.resetWorkManager();
        // setupActivity runs the lifecycle through resume, so the fragment is attached and can be
        // found by its container id.
        activity = Robolectric.setupActivity(SettingsActivity.class);
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    @After
    public void tearDown() throws Exception {
        BackupTaskTest.resetWorkManager();
    }

    private void click(String key) {
        fragment.findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A rejected input leaves the dialog open after the press, so the tests tell outcomes apart
     * with isShowing.
     */
    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree that returns the first EditText, or null when there is
     * none; it finds the password field of dialogs where no id is looked up.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * get() blocks on the future until WorkManager returns the state of the unique auto-backup
     * work.
     */
    private List<WorkInfo> autoBackupWork() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("auto_backup_work").get();
    }

    @Test
    public void autoBackupSwitchSchedulesAfterSetupAndCancels() throws Exception {
        SwitchPreferenceCompat autoBackups = fragment.findPreference("auto_backups");
        click("auto_backups");
        AlertDialog setup = dialog();
        // Encrypted backups need a password before they can be enabled.
        press(setup);
        // An empty password keeps the dialog open and the switch off.
        assertTrue(setup.isShowing());
        assertFalse(autoBackups.isChecked());

        // Once a password is filled in, the same press closes the dialog and turns the switch on.
        firstEditText(setup.getWindow().getDecorView()).setText("backup-pw");
        press(setup);
        assertFalse(setup.isShowing());
        assertTrue(autoBackups.isChecked());
        assertEquals("Auto backups enabled!", ShadowToast.getTextOfLatestToast());
        // The password that was typed is stored as the auto-backup password.
        assertEquals("backup-pw", app.getPreferenceRepository().getPasswordForAutoBackups());
        List<WorkInfo> work = autoBackupWork();
        assertEquals(1, work.size());
        // Enabling enqueues exactly one request under the unique work name.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        // Tapping the checked switch turns it off without a dialog and cancels the work, which
        // stays listed with state CANCELLED.
        click("auto_backups");
        assertFalse(autoBackups.isChecked());
        assertEquals("Auto backups disabled", ShadowToast.getTextOfLatestToast());
        assertEquals(WorkInfo.State.CANCELLED, autoBackupWork().get(0).getState());
    }

    @Test
    public void changePinChecksCurrentPinLengthAndConfirmation() {
        // The key has to exist before encrypting; the stored PIN is 1234, saved as its cipher text
        // and IV pair.
        KeystoreManager.ensureKey();
        Pair<String, String> pin = KeystoreManager.encryptKeystore("1234");
        auth.edit().putString("pin_cipher", pin.getFirst()).putString("pin_iv", pin.getSecond()).commit();
        click("change_pin");
        AlertDialog dialog = dialog();
        // Each try breaks one rule: a wrong current PIN, a three-digit new PIN, or a confirmation
        // that differs; for try i, only errorLayouts[i] should show an error.
        String[][] tries = {{"9999", "5678", "5678"}, {"1234", "567", "567"}, {"1234", "5678", "5679"}};
        int[] errorLayouts = {R.id.currentPinLayout, R.id.newPinLayout, R.id.confirmPinLayout};
        for (int i = 0; i < tries.length; i++) {
            ((EditText) dialog.findViewById(R.id.currentPinInput)).setText(tries[i][0]);
            ((EditText) dialog.findViewById(R.id.newPinInput)).setText(tries[i][1]);
            ((EditText) dialog.findViewById(R.id.confirmPinInput)).setText(tries[i][2]);
            press(dialog);
            assertTrue(dialog.isShowing());
            for (int layout : errorLayouts) {
                CharSequence error = ((TextInputLayout) dialog.findViewById(layout)).getError();
                // The error has to be set only on the field that matches this try, so errors from
                // the try before must have been cleared.
                assertEquals(layout == errorLayouts[i], error != null);
            }
        }
        // None of the rejected tries changed the stored PIN.
        assertEquals(pin.getFirst(), auth.getString("pin_cipher", null));

        ((EditText) dialog.findViewById(R.id.confirmPinInput)).setText("5678");
        // The last try's current PIN 1234 and new PIN 5678 are still in the fields, so correcting
        // only the confirmation lets the change go through.
        press(dialog);
        assertFalse(dialog.isShowing());
        // The new PIN is stored encrypted and decrypts back to 5678.
        assertEquals("5678", KeystoreManager.decryptKeystore(auth.getString("pin_cipher", null), auth.getString("pin_iv", null)));
    }

    @Test
    public void clearAllDataAfterCountdownEmptiesTheVaultAndReturnsToPinSetup() throws Exception {
        // Waits for the default categories to exist, so the later check for no categories proves
        // they were deleted.
        BackupTaskTest.awaitDefaultCategories(app);
        BackupTaskTest.addEntry(app, "Mail", "s3cret");
        // A PIN entry is stored so that its removal can be checked.
        auth.edit().putString("pin_cipher", "c").putString("pin_iv", "iv").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("use_bottom_app_bar", true).commit();

        click("clear_data");
        Button proceed = dialog().getButton(DialogInterface.BUTTON_POSITIVE);
        // Proceed starts disabled, with a three-second countdown shown in its label.
        assertFalse(proceed.isEnabled());
        assertEquals("(3) Proceed", proceed.getText().toString());
        // Each idleFor moves the clock one second; after three, the button is enabled and its
        // label is plain.
        for (int second = 0; second < 3; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(proceed.isEnabled());
        assertEquals("Proceed", proceed.getText().toString());
        proceed.performClick();

        // The wipe runs in the background, so this polls up to 500 rounds for the activity to
        // start its next screen.
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(UnlockActivity.class.getName(), next.getComponent().getClassName());
        // Entries and categories are both gone, including the default categories.
        assertTrue(BackupTaskTest.<List<?>>await(cont -> app.container.getPasswordRepository().getAllEntries(cont)).isEmpty());
        assertTrue(BackupTaskTest.<List<?>>await(cont -> app.container.getCategoryRepository().getAllCategoriesSync(cont)).isEmpty());
        assertNull(auth.getString("pin_cipher", null));
        // The bottom-bar preference set before the wipe reads false again.
        assertFalse(app.getPreferenceRepository().getUseBottomAppBar());
        // The keystore alias is deleted as well; AndroidKeyStore has to be loaded with null before
        // it can be queried.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        assertFalse(keyStore.containsAlias("passvault_key_v1"));
    }

    @Test
    public void switchesBackupNameAndVaultRows() throws InterruptedException {
        // Each click switches its preference on, as the assertions that follow show.
        click("biometric_login");
        click("use_bottom_app_bar");
        assertTrue(app.getPreferenceRepository().getBiometricLoginEnabled());
        // A main activity started now reads the bottom-bar setting that the switch wrote.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, main.binding.bottomAppBar.getVisibility());

        click("backup_options");
        AlertDialog options = dialog();
        ((EditText) options.findViewById(R.id.nameFormatInput)).setText("vault_{timestamp}");
        ((RadioGroup) options.findViewById(R.id.timestampFormatGroup)).check(R.id.timestampFormat2);
        // With timestampFormat2 checked, the preview is expected to render the date as yyyy-MM-dd,
        // so it starts with vault_ and today's date.
        String name = "vault_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(((TextView) options.findViewById(R.id.backupNamePreview)).getText().toString().startsWith("Next backup: " + name));
        press(options);
        // The template is saved, not its expansion.
        assertEquals("vault_{timestamp}", app.getPreferenceRepository().getBackupFileNameFormat());
        // The preference summary shows the expanded name.
        assertTrue(fragment.findPreference("backup_options").getSummary().toString().startsWith(name));

        // Export and Print run on the vault management screen; the intent says which one.
        click("export");
        Intent export = shadowOf(activity).getNextStartedActivity();
        assertEquals(VaultManagementActivity.class.getName(), export.getComponent().getClassName());
        // Starting the vault screen with the recorded intent lets it carry out the export request.
        Robolectric.buildActivity(VaultManagementActivity.class, export).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // backups are encrypted by default, so the export asks for its password first
        assertEquals(app.getString(R.string.export_password),
                ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // Earlier toasts are cleared so the loop below waits only for the print result.
        ShadowToast.reset();
        click("print");
        Robolectric.buildActivity(VaultManagementActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Polls up to 200 rounds for the vault screen's toast, which arrives after a background
        // read.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // This test added no entries, so printing reports that there is nothing to print.
        assertEquals("No entries available to print", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupPasswordDialogStillSavesAfterRecreation() {
        // Opens the auto-backup password dialog and then recreates the activity; the dialog found
        // after that is the restored one, and pressing it must still save the password.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        ((SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.settings_container))
                .findPreference("auto_backup_password").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog restored = dialog();
        firstEditText(restored.getWindow().getDecorView()).setText("after-rotation");
        press(restored);
        assertEquals("after-rotation", app.getPreferenceRepository().getPasswordForAutoBackups());
    }
}
