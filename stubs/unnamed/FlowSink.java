/* Stand-in for kotlinx.coroutines.flow.FlowCollector as FlowSource.collect takes it. */
package unnamed;

public interface FlowSink {
}
