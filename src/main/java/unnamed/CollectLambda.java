/*
 * A two-argument suspend lambda whose body only rethrows a failed result. invoke builds a fresh
 * instance through create, runs it once synchronously and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CollectLambda extends SuspendLambda implements Function2 {
    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in is thrown here, and any other value is ignored.
        ResultKt.throwOnFailure(result);
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CollectLambda lambda = (CollectLambda) this.create((Continuation) completion, scope);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new CollectLambda(2, completion);
    }

    public CollectLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
