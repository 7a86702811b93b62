package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseWorker {
    public final Context appContext;
    public boolean stopped;
    public final WorkerParameters workerParams;
    /**
     * Starts at -256 until progress is reported.
     */
    public final AtomicInteger progress = new AtomicInteger(-256);
    
    public BaseWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }
    
    public sd getForegroundInfoAsync() {
        final ExecutorService b = workerParams.b;
        // Type 23 reaches SwitchSupplier's default branch, so this supplied work always throws the
        // expedited-work IllegalStateException.
        final SwitchSupplier switchSupplier = new SwitchSupplier(this, (byte) 23);
        return fo0.t(new cp(b, switchSupplier, (byte) (3)));
    }
    
    public sd startWork() {
        final ExecutorService b = workerParams.b;
        // Runs on the same executor from workerParams as getForegroundInfoAsync.
        final w7 w7 = new w7(this, (byte) (22));
        return fo0.t(new cp(b, w7, (byte) (3)));
    }
}
