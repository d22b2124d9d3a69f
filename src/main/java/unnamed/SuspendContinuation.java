/*
 * Resumption frame for SuspendWorker.run: invokeSuspend stores the resumed value in secondArg,
 * sets the top bit of labelBits, and re-enters the worker with a null frame and this object as the
 * continuation.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public Object firstArg;
    public Object secondArg;
    public int labelBits;
    public final SuspendWorker owner;
    public ResultHolder result;
    public FrameData frame;

    public SuspendContinuation(SuspendWorker worker, BaseContinuation continuation) {
        super(continuation);
        this.owner = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.secondArg = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.run((FrameData) null, this);
    }
}
