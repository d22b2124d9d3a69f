package unnamed;

public final class CollectLambda extends ep1 implements vh0 {
    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.throwIfFailure(result);
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object d(Object scope, Object completion) {
        CollectLambda lambda = (CollectLambda) this.i((lx) completion, scope);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final lx i(lx completion, Object value) {
        return new CollectLambda(2, completion);
    }

    public CollectLambda(int arity, lx completion) {
        super(arity, completion);
    }
}
