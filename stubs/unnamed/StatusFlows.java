/* Stand-in for kotlinx.coroutines.flow.StateFlowKt (MutableStateFlow(value)). */
package unnamed;

public final class StatusFlows {
    public static MutableStatus of(Object initial) {
        return null;
    }
}
