/* Stand-in for kotlinx.coroutines.flow.Flow as the flow fragments collect it. */
package unnamed;

public abstract class FlowSource {
    public static Object collect(FlowSource owner, Object collector, Object context, Continuation continuation) {
        return null;
    }

    public abstract Object collect(FlowSink collector, Continuation continuation);
}
