package unnamed;

public final class FlowCollectContinuation extends BaseContinuation {
    public Object result;
    public final FlowSource owner;
    public int label;

    public FlowCollectContinuation(FlowSource owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label, then re-enters collect with this object as the frame.
        this.label |= Integer.MIN_VALUE;
        return FlowSource.collect(this.owner, null, null, this);
    }
}
