/* Stand-in for kotlinx.coroutines.flow.CallbackFlowBuilder. */
package unnamed;

public final class CallbackStream {
    /**
     * Every argument is ignored here, unlike kotlin's CallbackFlowBuilder, which keeps them for
     * collection.
     */
    public CallbackStream(MonitorBlock block, ExecutionContext context, int capacity, OverflowPolicy overflow) {
    }
}
