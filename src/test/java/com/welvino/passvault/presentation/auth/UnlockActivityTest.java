/*
 * Tests UnlockActivity's PIN setup, PIN unlock, lockout, redirect and biometric paths under
 * Robolectric. Tests that need an existing PIN store it first through storePin, which seals it
 * with the keystore key and writes it to the auth preferences. That state is shared by every
 * launch within one test. The helpers type into and click views by id, idling the main looper
 * after each click so posted work has run; the next started activity or the result code then shows
 * where an unlock leads. Lockout and wrong-PIN counts are checked across fresh launches, which
 * only pass if the activity keeps them in stored state.
 */
package com.welvino.passvault.presentation.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.R;

import java.security.KeyStore;
import java.time.Duration;

import kotlin.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AuthHolder;
import unnamed.KeystoreManager;
import unnamed.PinRepository;

@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {
    /**
     * The vault screen, named by its class name; unlocks without a valid redirect start it.
     */
    private static final String MAIN = "com.welvino.passvault.presentation.main.MainActivity";

    @Rule public AppTestRule rule = new AppTestRule();

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * The auth preferences hold the sealed PIN under pin_cipher and pin_iv, as the setup test
     * reads back.
     */
    private SharedPreferences auth() {
        return context.getSharedPreferences("auth", Context.MODE_PRIVATE);
    }

    /**
     * Stores a PIN as setup would. ensureKey prepares the keystore key, encryptKeystore returns
     * cipher and IV, and PinRepository's pinStore saves both.
     */
    private void storePin(String pin) {
        KeystoreManager.ensureKey();
        Pair<String, String> sealed = KeystoreManager.encryptKeystore(pin);
        new PinRepository(context).pinStore.setPin(sealed.getFirst(), sealed.getSecond());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click lets any work the click posted run before the test asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static CharSequence error(Activity a, int layoutId) {
        return ((TextInputLayout) a.findViewById(layoutId)).getError();
    }

    /**
     * Each call builds and starts a new instance that reads the stored state afresh; the lockout
     * tests use this to simulate restarts.
     */
    private static UnlockActivity launch(Intent intent) {
        return Robolectric.buildActivity(UnlockActivity.class, intent).setup().get();
    }

    private static void enterPin(Activity a, String pin) {
        type(a, R.id.etPin, pin);
        click(a, R.id.btnUnlock);
    }

    private static UnlockActivity unlock(Intent intent) {
        UnlockActivity a = launch(intent);
        enterPin(a, "1234");
        return a;
    }

    @Test
    public void firstRunSetsPinThenShowsUnlockForm() {
        // a rotation during the setup keeps one setup form, and so does leaving and coming back
        UnlockActivity a = Robolectric.buildActivity(UnlockActivity.class).setup().recreate()
                .pause().stop().restart().start().resume().get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(a, R.id.fragment_container));
        assertFalse(shown(a, R.id.clMain));

        // Checks in order: empty, shorter than 4, mismatch; nothing is stored until all pass.
        click(a, R.id.btnSetPin);
        // An empty PIN fails first, then one shorter than 4 digits, then a confirmation that
        // differs. pin_cipher is still absent after all three.
        assertEquals(a.getString(R.string.pin_empty_error), error(a, R.id.pinLayout));
        type(a, R.id.pinInput, "123");
        click(a, R.id.btnSetPin);
        assertEquals(a.getString(R.string.pin_length_error), error(a, R.id.pinLayout));
        type(a, R.id.pinInput, "1234");
        type(a, R.id.confirmPinInput, "1243");
        click(a, R.id.btnSetPin);
        assertEquals(a.getString(R.string.pins_dont_match), error(a, R.id.confirmPinLayout));
        assertFalse(auth().contains("pin_cipher"));

        type(a, R.id.confirmPinInput, "1234");
        click(a, R.id.btnSetPin);
        // The stored PIN decrypts back to 1234, the setup fragment is removed and the unlock form
        // shows. The biometric button stays hidden because biometric login is not enabled here.
        assertEquals("1234", KeystoreManager.decryptKeystore(auth().getString("pin_cipher", null), auth().getString("pin_iv", null)));
        assertTrue(shown(a, R.id.clMain));
        assertFalse(shown(a, R.id.fragment_container));
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertFalse(shown(a, R.id.btnUseBiometric));
    }

    @Test
    public void rightPinOpensTheVault() {
        storePin("1234");
        // the launcher shortcut's action goes on to the vault screen
        UnlockActivity a = unlock(new Intent().putExtra("shortcut_action", "generate_password"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());
        assertEquals("generate_password", next.getStringExtra("shortcut_action"));
        // NEW_TASK with CLEAR_TASK starts the vault as a fresh task, and the unlock screen
        // finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fiveWrongPinsInARowLockOutUntilTheCountdownEnds() {
        storePin("1234");
        UnlockActivity a = launch(new Intent());
        // Input is checked enabled before each of the five wrong PINs, so it is the fifth that
        // disables it. Only the first attempt is checked for the wrong-PIN message.
        for (int i = 1; i <= 5; i++) {
            assertTrue(a.findViewById(R.id.etPin).isEnabled());
            type(a, R.id.etPin, "0000");
            click(a, R.id.btnUnlock);
            if (i == 1) {
                assertEquals(a.getString(R.string.wrong_pin), ((TextView) a.findViewById(R.id.mtPinMessage)).getText().toString());
            }
        }
        assertFalse(a.findViewById(R.id.etPin).isEnabled());
        assertFalse(a.findViewById(R.id.btnUnlock).isEnabled());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The lockout is stored, so a new start of the screen stays locked, and biometric login
        // does not open its prompt either.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("biometric_login", true).apply();
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // Biometric login is enabled and available before this second launch, yet the new instance
        // starts locked, and after idling no biometric prompt is current.
        assertFalse(launch(new Intent()).findViewById(R.id.btnUnlock).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());

        // Advancing the looper clock by 31 seconds runs the countdown out and re-enables the first
        // instance's PIN field and button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(a.findViewById(R.id.etPin).isEnabled());
        assertTrue(a.findViewById(R.id.btnUnlock).isEnabled());
    }

    @Test
    public void wrongPinsCountAcrossRestartsUntilARightPin() {
        storePin("1234");
        UnlockActivity a = launch(new Intent());
        // Four wrong PINs, then the right one, then four more after a restart. The right PIN reset
        // the count, so the later four do not lock. One more failure after another restart locks,
        // so the count survived the restart.
        for (int i = 0; i < 4; i++) {
            enterPin(a, "0000");
        }
        enterPin(a, "1234");
        a = launch(new Intent());
        for (int i = 0; i < 4; i++) {
            enterPin(a, "0000");
        }
        assertTrue(a.findViewById(R.id.btnUnlock).isEnabled());
        a = launch(new Intent());
        enterPin(a, "0000");
        assertFalse(a.findViewById(R.id.btnUnlock).isEnabled());
    }

    @Test
    public void afterUnlockRedirectsOnlyWithinThisAppAndAnswersAutofill() {
        storePin("1234");
        // A redirect to a component of this app is started as given, with NEW_TASK and CLEAR_TOP.
        Intent own = new Intent().setClassName(context, "com.welvino.passvault.presentation.settings.SettingsActivity");
        Intent next = shadowOf(unlock(new Intent().putExtra("EXTRA_REDIRECT_INTENT", own))).getNextStartedActivity();
        assertEquals(own.getComponent(), next.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());

        // A component of another package is registered so that it resolves. The activity still
        // ignores it and starts the vault screen instead.
        ComponentName foreign = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(foreign);
        next = shadowOf(unlock(new Intent().putExtra("EXTRA_REDIRECT_INTENT", new Intent().setComponent(foreign)))).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());

        // With the autofill flag set, the activity returns RESULT_OK and finishes without starting
        // another screen.
        UnlockActivity a = unlock(new Intent().putExtra("extra_autofill_auth", true));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void biometricButtonAndPromptWhenEnabledAndAvailable() {
        storePin("1234");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("biometric_login", true).apply();
        ShadowBiometricManager biometrics = Shadow.extract(context.getSystemService(BiometricManager.class));
        // With biometric login enabled but unavailable, the button stays hidden. Once it is
        // available, a launch shows the button and has a prompt current, and a successful session
        // opens the vault.
        biometrics.setCanAuthenticate(false);
        assertFalse(shown(launch(new Intent()), R.id.btnUseBiometric));

        biometrics.setCanAuthenticate(true);
        UnlockActivity a = launch(new Intent());
        assertTrue(shown(a, R.id.btnUseBiometric));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MAIN, shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invalidatedKeyOffersResetWhichClearsDataAndReturnsToPinSetup() throws Exception {
        storePin("1234");
        // Deleting this alias from the Android keystore leaves the sealed PIN in preferences. The
        // activity then shows a dialog instead of the unlock form.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        keyStore.deleteEntry("passvault_key_v1");
        try (ActivityScenario<UnlockActivity> scenario = ActivityScenario.launch(UnlockActivity.class)) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            scenario.onActivity(a -> assertFalse(shown(a, R.id.clMain)));
            // leaving the app and coming back keeps the unlock form hidden
            scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED);
            // The form stays hidden after dropping to CREATED and returning to RESUMED, so
            // resuming does not reshow it while the dialog is up.
            scenario.onActivity(a -> assertFalse(shown(a, R.id.clMain)));

            // The positive button starts clearing data in the background. The loop polls the view
            // model's clearResult up to 250 times, 20 ms apart, which is about 5 seconds.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AuthHolder[] holder = new AuthHolder[1];
            scenario.onActivity(a -> holder[0] = a.viewModel);
            for (int i = 0; i < 250 && holder[0].clearResult.getValue() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Once the data is cleared, the PIN is gone and the setup container replaces the
            // unlock form.
            assertTrue(holder[0].clearResult.getValue());
            assertFalse(auth().contains("pin_cipher"));
            scenario.onActivity(a -> {
                assertTrue(shown(a, R.id.fragment_container));
                assertFalse(shown(a, R.id.clMain));
            });
        }
    }
}
