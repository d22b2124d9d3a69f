/* Stand-in for kotlinx.coroutines.flow.internal.ChannelFlowOperator. */
package unnamed;

public abstract class FlowOperatorBase extends FlowBase {
    public final FlowSource source;

    /**
     * The stub drops the context, capacity and overflow policy, which ChannelFlow stores.
     */
    public FlowOperatorBase(int capacity, OverflowPolicy overflow, ExecutionContext context, FlowSource source) {
        this.source = source;
    }

    public abstract FlowBase copyWith(ExecutionContext context, int capacity, OverflowPolicy overflow);

    public abstract FlowSource getDelegate();

    public abstract Object runBody(FlowSink collector, Continuation continuation);
}
