/* Stand-in for a kotlinx.coroutines user that keeps its pending Job. */
package unnamed;

public final class JobTracker {
    public Object pendingJob;
}
