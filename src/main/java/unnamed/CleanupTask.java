/*
 * Runs one of two maintenance routines on a WorkManagerContext, picked by the mode byte, and
 * returns UnitValue.INSTANCE either way. Mode 0 runs a WorkerRunnable for "auto_backup_work"
 * inside a database transaction. Any other mode cancels scheduled jobs and runs a CollectorBlock
 * write. Both paths end with SchedulerUtils.schedule, using the context's configuration, database
 * and schedulers.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class CleanupTask implements Producer {
    public final byte mode;
    public final WorkManagerContext config;

    public CleanupTask(WorkManagerContext config, byte mode) {
        this.mode = mode;
        this.config = config;
    }

    @Override
    public final Object run() {
        byte mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        WorkManagerContext config = this.config;
        // Only 0 has its own case, so every other mode value takes the default branch, not just 1.
        switch (mode) {
            case 0:
                WorkDatabase workDb = config.database;
                workDb.runInTransaction(new WorkerRunnable(workDb, "auto_backup_work", config, (byte) 0));
                SchedulerUtils.schedule(config.configuration, workDb, config.schedulers);
                return unit;
            default:
                WorkDatabase workDb2 = config.database;
                Context context = config.context;
                String name = JobSchedulerUtils.tag;
                // WorkJobScheduler cancelAll runs only on API level 34 and above, while the
                // per-job cancel loop below runs on every level.
                if (Build.VERSION.SDK_INT >= 34) {
                    WorkJobScheduler.get(context).cancelAll();
                }

                Object obj = context.getSystemService("jobscheduler");
                JobScheduler js = (JobScheduler) obj;
                ArrayList pendingJobs = JobSchedulerUtils.getPendingJobs(context, js);
                // A null or empty pending list skips the loop and cancels nothing.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (Object job : pendingJobs) {
                        JobSchedulerUtils.cancelJob(js, ((JobInfo) job).getId());
                    }
                }

                // The write's result is converted to int and thrown away, so only its side effect
                // counts.
                CollectorBlock block = new CollectorBlock((byte) 6);
                ((Number) DbRunner.perform(workDb2.g().a, false, true, block)).intValue();
                SchedulerUtils.schedule(config.configuration, workDb2, config.schedulers);
                return unit;
        }
    }
}
