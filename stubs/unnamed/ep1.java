/* Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda. */
package unnamed;

public abstract class ep1 implements lx {
    public ep1(int arity, lx completion) {
    }

    public abstract Object l(Object result);

    public abstract lx i(lx completion, Object value);
}
