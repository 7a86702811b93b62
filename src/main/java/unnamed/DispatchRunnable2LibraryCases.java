/*
 * Runs one deferred task picked by kind, with receiver and argument cast to what that kind needs.
 * Serial tasks run their runnable and then let the executor move to the next one. Other kinds push
 * filter results to listeners, apply a pending final state and queue then drain a task. The rest
 * notify execution listeners, deliver a typeface or update a state.
 */
package unnamed;

import android.graphics.Typeface;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Kinds 0 to 5 and 7 to 10 of DispatchRunnable2, moved out of the app class: the WorkManager
 * SerialExecutor task (0, 10, default), constraint listeners (2), fragment SpecialEffects (3),
 * lifecycle DispatchQueue (4), WorkManager Processor (7), a font callback (8) and unidentified
 * tasks (1, 5, 9), with their constructors. No app code creates them. The build leaves this file
 * out, like the other library copies.
 */
final class DispatchRunnable2LibraryCases {
    /**
     * Kind 10 falls to the default branch, which runs the task the same way as kind 0.
     */
    public DispatchRunnable2(Runnable argument, SerialExecutor receiver) {
        this.kind = 10;
        this.argument = argument;
        this.receiver = receiver;
    }

    /**
     * controller is not kept, because run for kind 3 needs only the pending list and the state.
     */
    public DispatchRunnable2(ArrayList receiver, AnimationState argument, OperationController controller) {
        this.kind = 3;
        this.receiver = receiver;
        this.argument = argument;
    }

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
                // handleWorkId receives the UUID in its standard string form.
                ContextKeys.handleWorkId((WorkScheduler) receiver, ((UUID) argument).toString());
                break;
            case 2:
                // Listeners are visited in list order. Each one reads currentValue inside the
                // loop, so a value that changes during the loop reaches the later listeners.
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
                // The queue field must be an ArrayDeque or this cast throws ClassCastException.
                ArrayDeque arrayDeque = (ArrayDeque) taskQueue.queue;
                // ArrayDeque rejects a null task by throwing NullPointerException.
                if (arrayDeque.offer(task)) {
                    // drain is called only after the task has been accepted into the queue.
                    taskQueue.drain();
                } else {
                    Preconditions.fail("cannot enqueue any more runnables");
                }
                break;
            case 5:
                ((Dispatcher) receiver).dispatch((Task) argument);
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
                // Any kind without its own case, such as 6 or 10, runs here.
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
