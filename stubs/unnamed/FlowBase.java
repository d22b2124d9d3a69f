/* Stand-in for kotlinx.coroutines.flow.internal.ChannelFlow. */
package unnamed;

public abstract class FlowBase {
}
