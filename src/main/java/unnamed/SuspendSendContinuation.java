/*
 * Holds the saved locals of a suspended SuspendingSender.send call. invokeSuspend stores the
 * result, sets the sign bit of labelBits and calls send again with a null value and itself as the
 * continuation.
 */
package unnamed;

public final class SuspendSendContinuation extends BaseContinuation {
    public SuspendingSender savedOwner;
    public Object savedValue;
    public Object savedIterator;
    public SendState savedState;
    public Object result;
    public int labelBits;
    public final SuspendingSender owner;

    public SuspendSendContinuation(SuspendingSender owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.send(null, this);
    }
}
