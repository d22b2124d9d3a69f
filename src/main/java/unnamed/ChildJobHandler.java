/*
 * Links a coroutine job to its parent: child cancellation goes to the job from getJob, parent
 * cancellation asks parent to cancel that job, and handlesChildCancellation always returns true.
 */
package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;

public final class ChildJobHandler extends JobElement implements ChildHandle {
    public final ChildJob parent;

    public ChildJobHandler(ChildJob parentJob) {
        this.parent = parentJob;
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        return getJob().childCancelled(th);
    }

    @Override
    public final boolean handlesChildCancellation() {
        return true;
    }

    @Override
    public final void parentCancelled(Throwable th) {
        this.parent.cancelChild(getJob());
    }
}
