/* Stand-in for kotlinx.coroutines.flow.FlowKt. */
package kotlinx.coroutines.flow;

import unnamed.UpdateFlow;

public final class FlowKt {
    /**
     * Returns null; kotlinx returns a buffered flow.
     */
    public static UpdateFlow buffer(Object flow, int capacity) {
        return null;
    }
}
