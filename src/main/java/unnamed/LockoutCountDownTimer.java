package unnamed;

import android.os.CountDownTimer;

import com.welvino.passvault.R;
import com.welvino.passvault.presentation.auth.UnlockActivity;

/** Counts down a PIN lockout in mtPinMessage and enables PIN entry again when it ends. */
public final class LockoutCountDownTimer extends CountDownTimer {
    public final UnlockActivity activity;

    public LockoutCountDownTimer(long millisInFuture, UnlockActivity activity) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.activity.binding.mtPinMessage.setText(
            this.activity.getString(R.string.pin_lockout, (millisUntilFinished + 999L) / 1000L));
    }

    @Override
    public final void onFinish() {
        this.activity.binding.mtPinMessage.setText("");
        this.activity.binding.etPin.setEnabled(true);
        this.activity.binding.btnUnlock.setEnabled(true);
        this.activity.updateBiometricButton(true);
    }
}
