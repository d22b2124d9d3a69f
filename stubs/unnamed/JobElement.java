/* Stand-in for kotlinx.coroutines.JobNode (also built with a parent job, as kotlinx.coroutines.JobImpl). */
package unnamed;

public class JobElement implements ExecutionContext {
    public JobElement() {
    }

    public JobElement(ParentJob parent) {
    }

    public ParentJob getJob() {
        return null;
    }

    public boolean handlesChildCancellation() {
        return false;
    }

    public void parentCancelled(Throwable cause) {
    }
}
