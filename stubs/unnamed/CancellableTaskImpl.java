/* Stand-in for kotlinx.coroutines.CancellableContinuationImpl. */
package unnamed;

public class CancellableTaskImpl {
    public TaskContext context;

    public void onCancellation(QueueSegment segment, int index) {
    }

    /**
     * This always returns null, which kotlinx returns only when the continuation cannot be
     * resumed.
     */
    public OwnerValue tryResumeWithHandler(Object value, OwnerReleaseHandler onCancellation) {
        return null;
    }

    public void completeResume(Object result) {
    }

    public void resumeWith(Object result) {
    }
}
