package unnamed;

public final class CoroutineAdapter implements ValueCollector {
    public final SuspendBlock delegate;

    public CoroutineAdapter(SuspendBlockImpl block) {
        this.delegate = block;
    }

    @Override
    public final Object emit(Object obj, lx continuation) {
        Object result = this.delegate.invoke(continuation, obj);
        return result == iy.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }
}
