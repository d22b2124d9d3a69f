/* Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl. */
package unnamed;

public abstract class BaseContinuation implements lx {
    public BaseContinuation(lx completion) {
    }

    public abstract Object invokeSuspend(Object result);
}
