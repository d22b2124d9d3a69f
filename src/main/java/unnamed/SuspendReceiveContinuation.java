/*
 * Holds the saved locals of a suspended SuspendStateMachine.receive call. On resumption,
 * invokeSuspend stores the result, sets the sign bit of labelBits and calls receive again with
 * null arguments and itself, leaving the saved fields to carry the state.
 */
package unnamed;

import java.util.Iterator;

public final class SuspendReceiveContinuation extends BaseContinuation {
    public String savedString;
    public ReceiveChannel savedChannel;
    public Iterator savedIterator;
    public SuspendState savedState;
    public Object result;
    public int labelBits;
    public final SuspendStateMachine owner;

    public SuspendReceiveContinuation(SuspendStateMachine owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.receive(null, null, this);
    }
}
