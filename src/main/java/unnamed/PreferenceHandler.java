package unnamed;

import android.animation.Animator;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.preference.SwitchPreferenceCompat;

import com.welvino.passvault.presentation.settings.SettingsFragment;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves three callback interfaces. first and second mean different things in each, and kind
 * selects the work-start variant.
 */
public final class PreferenceHandler implements OnPreferenceChangeListener, Callback2, Listener {
	public final byte kind;
    public final Object first;
    public final Object second;

    public PreferenceHandler(Object o, Object o2, byte b) {
        kind = b;
        first = o;
        second = o2;
    }

    @Override
    public boolean onPreferenceChange(Object obj) {
        SettingsFragment settingsFragment = (SettingsFragment) first;
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) second;
        Boolean bool = (Boolean) obj;
        // Disabling takes effect at once, and the change is accepted.
        if (!bool) {
            settingsFragment.getViewModel().setAutoBackupEnabled(false);
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(settingsFragment.requireContext(), "Auto backups disabled", 0).show();
            return true;
        }
        // Enabling is not accepted here. The switch and fragment are handed to the auto backup
        // setup flow instead.
        PreferenceAction preferenceAction = new PreferenceAction(switchPreferenceCompat, settingsFragment, (byte) 3);
        settingsFragment.startAutoBackupSetup(preferenceAction);
        return false;
    }

    @Override
    public Object startWork(WorkerParams workerState) {
    	DefaultDispatcher defaultDispatcher = DefaultDispatcher.INSTANCE;
    	byte kind =  this.kind;
    	Object second = this.second;
    	// first is the executor for every kind.
    	Executor executor = (Executor) first;
    	
    	WorkSpecHolder workSpecHolder;
    	WorkSpec workSpec;
    	
    	switch (kind) {
	        case 1:
	            workSpecHolder = (WorkSpecHolder) second;
	            // The cancellation listener and the queued runnable share this flag. The listener
	            // is attached before the work is queued, so the flag can be set before the
	            // runnable starts.
	            AtomicBoolean atomicBoolean = new AtomicBoolean(false);
	            CompletionCallback completionCallback = new CompletionCallback(atomicBoolean, (byte) 0);
	            Canceller canceller = workerState.cancellationFuture;
	            // Without a cancellation future, nothing sets the flag from outside.
	            if (canceller != null) {
	                canceller.addListener(completionCallback, defaultDispatcher);
	            }
	            executor.execute(new WorkerRunnable(atomicBoolean, workerState, workSpecHolder, (byte) 2));
	            // Kind 1 returns this label; every other kind returns Unit.
	            return "setForegroundAsync";
	        // Any kind other than 1 treats second as a WorkSpec.
	        default:
            workSpec = (WorkSpec) second;
            AtomicBoolean atomicBoolean2 = new AtomicBoolean(false);
            CompletionCallback completionCallback2 = new CompletionCallback(atomicBoolean2, (byte) 1);
            Canceller canceller2 = workerState.cancellationFuture;
            if (canceller2 != null) {
                canceller2.addListener(completionCallback2, defaultDispatcher);
            }
            executor.execute(new WorkerRunnable(atomicBoolean2, workerState, workSpec, (byte) 5));
            return Unit.INSTANCE;
    	}
    }

    @Override
    public void onCancel() {
        Animator animator = (Animator) first;
        AnimationState animationState = (AnimationState) second;
        // Cancelling ends the animator at once.
        animator.end();
        if (FragmentManager.isLoggingEnabled(2)) {
            animationState.toString();
        }
    }
}
