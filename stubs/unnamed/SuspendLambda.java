/* Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda, which is internal to the Kotlin standard library. */
package unnamed;

public abstract class SuspendLambda implements Continuation {
    public SuspendLambda(int arity, Continuation completion) {
    }

    public abstract Object invokeSuspend(Object result);

    public abstract Continuation create(Continuation completion, Object value);
}
