/*
 * Two library callbacks that work from the fields first, second and kind. startWork registers a
 * cancellation listener that sets a shared flag. It then queues a WorkerRunnable on the executor
 * and returns without waiting for it to finish. onCancel ends an animator and may log its state.
 */
package unnamed;

import android.animation.Animator;
import androidx.fragment.app.FragmentManager;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WorkManager executeAsync resolver (startWork) and fragment animator cancel (onCancel), moved out of
 * PreferenceHandler: no app code reaches them. The build leaves this file out, like the other
 * library copies.
 */
final class PreferenceHandlerLibraryCases implements Callback2, Listener {

    @Override
    public Object startWork(WorkerParams workerState) {
    	// Cancellation listeners registered below run on this dispatcher.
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
	            // execute only queues the runnable, so the work may still be running when this
	            // method returns.
	            executor.execute(new WorkerRunnable(atomicBoolean, workerState, workSpecHolder, (byte) 2));
	            // Kind 1 returns this label; every other kind returns Unit.
	            return "setForegroundAsync";
	        // Any kind other than 1 treats second as a WorkSpec.
	        default:
            // Same steps as kind 1, but with a WorkSpec target; a second of any other type throws
            // ClassCastException here.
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
        // For this callback, first and second hold the animator and its state; values of other
        // types throw ClassCastException.
        Animator animator = (Animator) first;
        AnimationState animationState = (AnimationState) second;
        // Cancelling ends the animator at once.
        animator.end();
        // The state is turned into a string only when the fragment manager's logging is enabled at
        // this level.
        if (FragmentManager.isLoggingEnabled(2)) {
            animationState.toString();
        }
    }
}
