/* Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl. */
package unnamed;

public abstract class BaseContinuation implements Continuation {
    /**
     * The completion argument is dropped here, unlike kotlin's ContinuationImpl, which keeps it to
     * resume into and to get its context.
     */
    public BaseContinuation(Continuation completion) {
    }

    public abstract Object invokeSuspend(Object result);
}
