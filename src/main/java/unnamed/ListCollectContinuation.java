package unnamed;

import java.util.List;

public final class ListCollectContinuation extends BaseContinuation {
    public Object result;
    public final ListFlow owner;
    public List items;
    public ListCursor iterator;
    public int size;
    public int index;
    public int label;

    public ListCollectContinuation(ListFlow owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and re-enters owner.collect with this object as the
        // continuation frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
