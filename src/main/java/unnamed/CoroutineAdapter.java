/*
 * Lets a two-argument suspend block act as a ValueCollector: emit invokes it with the continuation
 * first and the value second.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class CoroutineAdapter implements ValueCollector {
    public final Function2 delegate;

    public CoroutineAdapter(SuspendBlockImpl block) {
        this.delegate = block;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object result = this.delegate.invoke(continuation, obj);
        // The suspension marker passes through so that the caller suspends; any other result is
        // replaced by UnitValue.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }
}
