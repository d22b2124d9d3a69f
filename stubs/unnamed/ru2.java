/* Stand-in for kotlinx.coroutines.flow.FlowKt (a = buffer). */
package unnamed;

public final class ru2 {
    public static UpdateFlow a(Object flow, int capacity) {
        return null;
    }
}
