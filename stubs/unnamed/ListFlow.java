/* Stand-in for the kotlinx.coroutines flow over a list that ListCollectContinuation re-enters. */
package unnamed;

public class ListFlow {
    public Object collect(FlowSink collector, Continuation continuation) {
        return null;
    }
}
