package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;

import com.welvino.passvault.presentation.main.MainActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * One Runnable for several deferred actions. kind chooses the branch, and receiver and argument
 * must have the types that branch casts to.
 */
public final class DispatchRunnable2 implements Runnable {
    public final byte kind;
    public final Object receiver;
    public final Object argument;

    public DispatchRunnable2(Object receiver, Object argument, byte kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Kind 10 falls to the default branch, which runs the task the same way as kind 0.
     */
    public DispatchRunnable2(Runnable argument, SerialExecutor receiver) {
        this.kind = 10;
        this.argument = argument;
        this.receiver = receiver;
    }

    public DispatchRunnable2(ArrayList receiver, AnimationState argument, OperationController controller) {
        this.kind = 3;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SerialExecutor executor = (SerialExecutor) receiver;
                Runnable runnable = (Runnable) argument;
                // scheduleNext runs in finally, so a task that throws still lets the executor move
                // on; the exception still propagates.
                try {
                    runnable.run();
                } finally {
                    executor.scheduleNext();
                }
                break;
            case 1:
                ContextKeys.handleWorkId((WorkScheduler) receiver, ((UUID) argument).toString());
                break;
            case 2:
                Iterator it = ((List) receiver).iterator();
                while (it.hasNext()) {
                    FilterListener listener = (FilterListener) it.next();
                    // Each listener gets Skipped carrying the filter's priority when its filter
                    // rejects the current value, otherwise Passed.
                    Object value = ((ConnectivityBase) argument).currentValue;
                    BaseFilter baseFilter = listener.filter;
                    FilterResult result = baseFilter.shouldSkip(value) ? new Skipped(baseFilter.getPriority()) : Passed.INSTANCE;
                    ResultChannel channel = listener.channel;
                    channel.getClass();
                    channel.send(result);
                }
                break;
            case 3:
                ArrayList pending = (ArrayList) receiver;
                AnimationState animationState = (AnimationState) argument;
                // Applies the final state only while it is still pending and removes it, so it is
                // applied at most once.
                if (pending.contains(animationState)) {
                    pending.remove(animationState);
                    Argon2Type.apply(animationState.owner.view, animationState.finalState);
                }
                break;
            case 4:
                TaskQueue taskQueue = (TaskQueue) receiver;
                Runnable task = (Runnable) argument;
                ArrayDeque arrayDeque = (ArrayDeque) taskQueue.queue;
                // ArrayDeque rejects a null task by throwing NullPointerException.
                if (arrayDeque.offer(task)) {
                    taskQueue.drain();
                } else {
                    Preconditions.fail("cannot enqueue any more runnables");
                }
                break;
            case 5:
                ((Dispatcher) receiver).dispatch((Task) argument);
                break;
            case 6:
                MainActivity mainActivity = (MainActivity) receiver;
                Intent intent = (Intent) argument;
                int i = MainActivity.DEFAULT_FLAGS;
                // Cancelable is turned off both on the fragment and on any dialog it already
                // holds. Removing the extra keeps the shortcut from reopening the dialog when this
                // intent is read again.
                PasswordDialogFragment passwordDialogFragment = new PasswordDialogFragment();
                passwordDialogFragment.cancelable = false;
                Dialog dialog = passwordDialogFragment.dialog;
                if (dialog != null) {
                    dialog.setCancelable(false);
                }
                passwordDialogFragment.show(mainActivity.getFragmentHost(), null);
                intent.removeExtra("shortcut_action");
                break;
            case 7:
                WorkProcessor processor = (WorkProcessor) receiver;
                WorkId workId = (WorkId) argument;
                // Listeners are iterated while holding processor.lock, and each receives false for
                // this work id.
                synchronized (processor.lock) {
                    Iterator listeners = processor.listeners.iterator();
                    while (listeners.hasNext()) {
                        ((ExecutionListener) listeners.next()).onExecuted(workId, false);
                    }
                }
                break;
            case 8:
                ((TypefaceCallback) receiver).onTypefaceReady((Typeface) argument);
                break;
            case 9:
                ((StateTarget) ((CallbackWrapper) receiver).target).updateState((StateItem) argument, 3);
                break;
            default:
                Runnable next = (Runnable) argument;
                SerialExecutor serialExecutor = (SerialExecutor) receiver;
                try {
                    next.run();
                } finally {
                    serialExecutor.scheduleNext();
                }
                break;
        }
    }
}
