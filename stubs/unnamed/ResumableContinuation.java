/* Stand-in for kotlinx.coroutines.CancellableContinuation. */
package unnamed;

public interface ResumableContinuation {
    TaskContext getContext();

    OwnerValue tryResume(Object value, TriFunction onSuccess);

    void completeResume(Object result);

    void resumeWith(Object result);
}
