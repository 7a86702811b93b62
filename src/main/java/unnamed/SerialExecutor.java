/*
 * Queues submitted tasks and hands them one at a time to a delegate executor. The constructor
 * fixes the mode and the delegate type: 0 for a QueueExecutor, 1 for an ExecutorService, 2 for any
 * Executor. execute wraps each task in a runnable that is given this executor, adds it to the
 * queue, and calls a() only when no task is active. a() polls the next wrapper, records it as
 * active and passes it to the delegate.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final byte mode;
    /**
     * The wrapper handed to the delegate most recently, or null once the queue is found empty.
     * execute starts dispatching only when this is null.
     */
    public Runnable active;
    public final Object lock;
    public final Executor delegate;
    /**
     * FIFO queue of wrapped tasks waiting to be passed to the delegate, added to under lock in
     * execute.
     */
    public final ArrayDeque tasks;

    public SerialExecutor(QueueExecutor queueExecutor) {
        this.mode = (byte) 0;
        this.lock = new Object();
        this.tasks = new ArrayDeque();
        this.delegate = queueExecutor;
    }

    public SerialExecutor(ExecutorService executorService) {
        this.mode = (byte) 1;
        this.delegate = executorService;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    public SerialExecutor(Executor executor) {
        this.mode = (byte) 2;
        this.delegate = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    /**
     * Polling an empty queue sets active to null, which lets the next execute call start
     * dispatching again.
     */
    public final void a() {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    Runnable runnable = (Runnable) this.tasks.poll();
                    this.active = runnable;
                    if (runnable != null) {
                        ((QueueExecutor) this.delegate).execute(this.active);
                    }
                }
                return;
            case 1:
                // When called from execute, this branch runs inside the synchronized block execute
                // already holds.
                Runnable runnable2 = (Runnable) this.tasks.poll();
                this.active = runnable2;
                if (runnable2 != null) {
                    ((ExecutorService) this.delegate).execute(runnable2);
                    return;
                }
                return;
            default:
                synchronized (this.lock) {
                    Object polled = this.tasks.poll();
                    Runnable next = (Runnable) polled;
                    this.active = next;
                    if (polled != null) {
                        ((Executor) this.delegate).execute(next);
                    }
                }
                return;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    this.tasks.add(new DispatchRunnable2(this, runnable, (byte) 0));
                    // Only a task submitted while nothing is active is dispatched here; the others
                    // wait in the queue. For example, three quick submits dispatch the first and
                    // leave two queued, because only a() changes active.
                    if (this.active == null) {
                        a();
                    }
                }
                return;
            case 1:
                synchronized (this.lock) {
                    SwitchRunnable task = new SwitchRunnable(this, runnable, (byte) 9, false);
                    this.tasks.add(task);
                    if (this.active == null) {
                        a();
                    }
                }
                return;
            default:
                synchronized (this.lock) {
                    // On an unbounded ArrayDeque, offer adds the wrapper just as add does in the
                    // other branches.
                    this.tasks.offer(new DispatchRunnable2(runnable, this));
                    if (this.active == null) {
                        a();
                    }
                }
                return;
        }
    }
}
