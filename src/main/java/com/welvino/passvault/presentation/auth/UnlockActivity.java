/*
 * Decides at start-up whether to show the PIN unlock form or host a PinSetupFragment, and checks
 * first that the stored PIN cipher and IV exist and still decrypt. If they do not, it flags
 * keyInvalidated and shows a reset dialog that cannot be cancelled. With a PIN set, biometric
 * login enabled and no lockout, a biometric prompt opens at once. An active lockout disables input
 * and runs a countdown kept in lockoutTimer, which onDestroy cancels. proceedAfterAuth marks the
 * session unlocked, records the time, and then either returns RESULT_OK to an autofill caller or
 * starts a same-package redirect target or MainActivity.
 */
package com.welvino.passvault.presentation.auth;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.welvino.passvault.R;
import com.welvino.passvault.data.repository.PreferenceRepository;
import com.welvino.passvault.presentation.main.MainActivity;

import unnamed.ActivityUnlockBinding;
import unnamed.AuthCallback;
import unnamed.AuthErrorCallback;
import unnamed.AuthHolder;
import unnamed.BackNavigationCompat;
import unnamed.SessionState;
import unnamed.ClickHandler;
import unnamed.DialogClickHandler;
import unnamed.LockoutCountDownTimer;
import unnamed.KeystoreManager;
import unnamed.BiometricHelper;
import unnamed.PinSetupFragment;
import unnamed.LiveDataObserver;

public final class UnlockActivity extends AppCompatActivity {

   /**
    * Built by hand in onCreate from the inflated layout; every method below reads its views
    * through it, so none of them may run before onCreate assigns it.
    */
   public ActivityUnlockBinding binding;
   public AuthHolder viewModel;
   /**
    * Keeps the running lockout countdown so a later startLockoutTimer or onDestroy can cancel it;
    * it stays null until the first lockout.
    */
   public CountDownTimer lockoutTimer;
   /**
    * Set once the stored PIN is found unusable; onRestart reads it so the unlock form stays hidden
    * behind the reset dialog.
    */
   public boolean keyInvalidated;
   public final BiometricHelper biometricHelper = new BiometricHelper((byte) 21);

   public final void proceedAfterAuth() {
      // The session flag and both stored values are written before any of the exit paths below, so
      // they are in place whichever way the activity leaves.
      SessionState.unlocked = true;
      AuthHolder authHolder = this.viewModel;

      PreferenceRepository repository = authHolder.repository;
      repository.setHasAuthenticatedBefore(true);
      repository.setLastInteractionTime(System.currentTimeMillis());

      // An autofill authentication request only needs RESULT_OK returned to its caller, so no
      // other activity is started.
      if (this.getIntent().getBooleanExtra("extra_autofill_auth", false)) {
         this.setResult(RESULT_OK);
         this.finish();
         return;
      }

      // On API 33 and above the redirect extra is read through a helper; older releases use the
      // untyped getParcelableExtra.
      Intent redirectIntent = Build.VERSION.SDK_INT >= 33
         ? (Intent) BackNavigationCompat.getRedirectIntent(this.getIntent())
         : (Intent) this.getIntent().getParcelableExtra("EXTRA_REDIRECT_INTENT");
      if (redirectIntent != null) {
         // The redirect is kept only if it resolves to an activity in this app's own package. An
         // intent that resolves to nothing, or to another package, is dropped and the main screen
         // opens instead.
         ComponentName target = redirectIntent.resolveActivity(this.getPackageManager());
         if (target == null || !this.getPackageName().equals(target.getPackageName())) {
            redirectIntent = null;
         } else {
            // Clearing the selector and pinning the resolved component stop the intent from
            // resolving to a different target at launch. Removing the URI grant flags keeps it
            // from passing read, write, persistable or prefix URI permissions to the activity it
            // starts.
            redirectIntent.setSelector(null);
            redirectIntent.setComponent(target);
            redirectIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
               | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
               | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
               | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
         }
      }
      if (redirectIntent != null) {
         // CLEAR_TOP brings an existing instance of the target to the front and finishes whatever
         // sits above it in its task.
         redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         this.startActivity(redirectIntent);
      } else {
         Intent mainIntent = new Intent(this, MainActivity.class);
         // CLEAR_TASK empties the task first, so pressing back from the main screen does not
         // return here.
         mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         // the launcher shortcut's action goes on to the vault screen
         mainIntent.putExtra("shortcut_action", getIntent().getStringExtra("shortcut_action"));
         this.startActivity(mainIntent);
      }

      this.finish();
   }

   /**
    * Shows the biometric button only when a PIN is set, biometric login is enabled in preferences,
    * and BiometricManager reports a usable strong or weak authenticator. For example, with a PIN
    * and the setting on but no fingerprint enrolled, canAuthenticate returns an error code instead
    * of BIOMETRIC_SUCCESS and the button stays GONE.
    */
   public final void updateBiometricButton(boolean pinSet) {
      ActivityUnlockBinding biometricBinding;
      if (pinSet) {
         AuthHolder authHolder = this.viewModel;
         if ((authHolder == null ? null : authHolder).repository.getBiometricLoginEnabled()) {
            if (BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG
               | BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
               biometricBinding = this.binding;
               biometricBinding.btnUseBiometric.setVisibility(View.VISIBLE);
               biometricBinding = this.binding;
               ((MaterialButton) biometricBinding.btnUseBiometric).setOnClickListener(new ClickHandler(this, (byte) 1));
            } else {
               biometricBinding = this.binding;
               biometricBinding.btnUseBiometric.setVisibility(View.GONE);
            }
            return;
         }
      }
      biometricBinding = this.binding;
      biometricBinding.btnUseBiometric.setVisibility(View.GONE);
   }

   public final void showInvalidatedKeyDialog() {
      this.keyInvalidated = true;
      ActivityUnlockBinding binding = this.binding;

      binding.clMain.setVisibility(View.GONE);
      MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
      dialogBuilder.setTitle("Security Key Invalidated");
      dialogBuilder.setMessage("Your device's security key has been invalidated, likely due to a change in your device lock screen or biometrics.\n\nYour stored master password can no longer be verified. You must reset the app to continue.\n\nWARNING: This will delete all your stored passwords using the old key. You can restore your data from a backup after resetting.");
      // It cannot be cancelled, so back presses and taps outside it do not dismiss it; only its
      // two buttons close it.
      dialogBuilder.setCancelable(false);
      dialogBuilder.setPositiveButton("Reset App", new DialogClickHandler(this, (byte) 0));
      dialogBuilder.setNegativeButton("Close App", new DialogClickHandler(this, (byte) 1));
      dialogBuilder.show();
   }

   public final void startLockoutTimer() {
      ActivityUnlockBinding binding = this.binding;
      ActivityUnlockBinding binding1;

      ((TextInputEditText) binding.etPin).setEnabled(false);
      binding1 = this.binding;

      ((MaterialButton) binding1.btnUnlock).setEnabled(false);
      binding1 = this.binding;

      binding1.btnUseBiometric.setVisibility(View.GONE);
      AuthHolder authHolder = this.viewModel;

      PreferenceRepository repository = authHolder.repository;
      long remainingLockoutTime = repository.getRemainingLockoutTime();
      // Any running timer is cancelled first, so repeated lockouts do not leave two countdowns
      // updating the same views.
      CountDownTimer timer = this.lockoutTimer;
      if (timer != null) {
         timer.cancel();
      }

      // The countdown starts from the repository's remaining lockout time rather than a fixed
      // length, so reopening the screen mid-lockout continues with the time that is left.
      this.lockoutTimer = (new LockoutCountDownTimer(remainingLockoutTime, this)).start();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      View root = this.getLayoutInflater().inflate(R.layout.activity_unlock, null, false);
      ActivityUnlockBinding unlockBinding = null;
      // missingId is advanced before each lookup, so when the chain breaks it names the first view
      // not found and the exception below reports it. ivLockIcon, tilPin, tvTagline and
      // tvUnlockTitle are only checked for presence and are not kept in the binding.
      int missingId = R.id.btnUnlock;
      MaterialButton btnUnlock = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btnUnlock);
      if (btnUnlock != null) {
         missingId = R.id.btnUseBiometric;
         MaterialButton btnUseBiometric = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btnUseBiometric);
         if (btnUseBiometric != null) {
            missingId = R.id.clMain;
            ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.clMain);
            if (clMain != null) {
               missingId = R.id.etPin;
               TextInputEditText etPin = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.etPin);
               if (etPin != null) {
                  missingId = R.id.fragment_container;
                  FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, R.id.fragment_container);
                  if (fragmentContainer != null) {
                     missingId = R.id.ivLockIcon;
                     if ((ShapeableImageView) ViewBindings.findChildViewById(root, R.id.ivLockIcon) != null) {
                        missingId = R.id.mtPinMessage;
                        MaterialTextView mtPinMessage = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.mtPinMessage);
                        if (mtPinMessage != null) {
                           missingId = R.id.tilPin;
                           if ((TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilPin) != null) {
                              missingId = R.id.tvTagline;
                              if ((TextView) ViewBindings.findChildViewById(root, R.id.tvTagline) != null) {
                                 missingId = R.id.tvUnlockTitle;
                                 if ((TextView) ViewBindings.findChildViewById(root, R.id.tvUnlockTitle) != null) {
                                    unlockBinding = new ActivityUnlockBinding((ConstraintLayout) root, btnUnlock,
                                       btnUseBiometric, clMain, etPin, fragmentContainer, mtPinMessage);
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
      if (unlockBinding == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
      }
      this.binding = unlockBinding;

      this.setContentView(root);
      // The default ViewModelProvider lookup gives the activity back the same instance after a
      // configuration change.
      this.viewModel = new ViewModelProvider(this).get(AuthHolder.class);
      boolean pinSet = false;

      // Exceptions from ensureKey are swallowed, so start-up goes on to the PIN checks below.
      try {
         KeystoreManager.ensureKey();
      } catch (Exception ignored) {
      }

      AuthHolder authHolder = this.viewModel;

      pinSet = authHolder.repository.hasPinConfigured();
      ActivityUnlockBinding currentBinding;
      if (pinSet) {
         authHolder = this.viewModel;

         PreferenceRepository repository = authHolder.repository;
         String pinCipher = repository.getPinCipher();
         // A null becomes an empty string, so a missing and an empty cipher or IV both fail the
         // length test the same way.
         if (pinCipher == null) {
            pinCipher = "";
         }

         String pinIv = repository.getPinIv();
         if (pinIv == null) {
            pinIv = "";
         }

         // A missing or undecryptable stored PIN means the key can no longer be used
         if (pinCipher.length() == 0 || pinIv.length() == 0) {
            this.showInvalidatedKeyDialog();
            // These early returns also skip the lockout check, the unlockState observer and the
            // unlock button listener below.
            return;
         }

         try {
            // The decrypted value is discarded; the call only tests that the stored PIN still
            // decrypts, and any exception leads to the reset dialog.
            KeystoreManager.decryptKeystore(pinCipher, pinIv);
         } catch (Exception e) {
            this.showInvalidatedKeyDialog();
            return;
         }

         currentBinding = this.binding;

         currentBinding.clMain.setVisibility(View.VISIBLE);
         currentBinding = this.binding;

         currentBinding.fragmentContainer.setVisibility(View.GONE);
         authHolder = this.viewModel;
         // When biometric login is enabled and no lockout is running, the prompt opens straight
         // away without waiting for a button press.
         if (authHolder.repository.getBiometricLoginEnabled()
            && !authHolder.repository.isPinLockedOut()) {
            AuthCallback authCallback = new AuthCallback(this, (byte) 0);
            AuthErrorCallback errorCallback = new AuthErrorCallback(this, (byte) 0);
            this.biometricHelper.startBiometricAuth(this, authCallback, errorCallback);
         }
      } else {
         PinSetupFragment setupFragment = new PinSetupFragment();
         currentBinding = this.binding;

         currentBinding.clMain.setVisibility(View.GONE);
         currentBinding = this.binding;

         currentBinding.fragmentContainer.setVisibility(View.VISIBLE);
         FragmentManager fragmentManager = this.getSupportFragmentManager();
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         // Replaced, not added, so a setup fragment restored after a rotation does not stay under it.
         transaction.replace(R.id.fragment_container, setupFragment);
         // commitNow attaches the fragment synchronously, before onCreate continues.
         transaction.commitNow();
      }

      authHolder = this.viewModel;
      // Runs for both branches. With no PIN, updateBiometricButton(false) hides the biometric
      // button; with a PIN, a lockout comes before showing it.
      if ((authHolder == null ? null : authHolder).repository.isPinLockedOut()) {
         this.startLockoutTimer();
      } else {
         this.updateBiometricButton(pinSet);
      }

      authHolder = this.viewModel;

      // Observing with this activity as owner delivers updates only while it is at least started
      // and removes the observer when it is destroyed.
      authHolder.unlockState.observe(this, new LiveDataObserver(new AuthCallback(this, (byte) 1), (byte) 3));
      currentBinding = this.binding;

      ((MaterialButton) currentBinding.btnUnlock).setOnClickListener(new ClickHandler(this, (byte) 0));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Cancelled here so the countdown does not keep running after the activity is gone.
      CountDownTimer timer = this.lockoutTimer;
      if (timer != null) {
         timer.cancel();
      }

   }

   /**
    * Once a PIN is configured and its key is usable, every restart shows the unlock form and hides
    * the setup container.
    */
   @Override
   public final void onRestart() {
      super.onRestart();
      // Returns early when no PIN is configured, which leaves the setup fragment showing, or after
      // key invalidation, which keeps the form hidden.
      if (!this.viewModel.repository.hasPinConfigured() || this.keyInvalidated) {
         return;
      }
      ActivityUnlockBinding unlockBinding = this.binding;
      ActivityUnlockBinding restartBinding;

      unlockBinding.clMain.setVisibility(View.VISIBLE);
      restartBinding = this.binding;

      restartBinding.fragmentContainer.setVisibility(View.GONE);
   }
}
