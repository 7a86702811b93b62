/*
 * Connects a child Job to the job held in the inherited job field. Cancellations reported by the
 * child are delegated to that job, getParent exposes it, and cancelParent hands it to the child's
 * parentCancelled. It always reports that it handles exceptions.
 */
package unnamed;

public final class ChildJobHandle extends JobSupport implements ChildHandle {
    public final Job childJob;

    public ChildJobHandle(Job childJob) {
        this.childJob = childJob;
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        Job job = this.job;
        if (job == null) {
            job = null;
        }
        return job.childCancelled(th);
    }

    @Override
    public final ParentJob getParent() {
        Job job = this.job;
        if (job != null) {
            return job;
        }
        return null;
    }

    @Override
    public final boolean handlesException() {
        return true;
    }

    @Override
    public final void cancelParent(Throwable th) {
        Job job = this.job;
        if (job == null) {
            job = null;
        }
        this.childJob.parentCancelled(job);
    }
}
