package unnamed;

public final class CollectLambda extends ep1 implements vh0 {
    @Override
    public final Object l(Object result) {
        kz2.b(result);
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object d(Object scope, Object completion) {
        CollectLambda lambda = (CollectLambda) this.i((lx) completion, scope);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.l(unit);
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
