/* Stand-in for kotlinx.coroutines.flow.ReadonlySharedFlow. */
package unnamed;

public final class ReadOnlyEvents {
    /**
     * Keeps neither argument, unlike ReadonlySharedFlow.
     */
    public ReadOnlyEvents(EventStream flow, Object job) {
    }
}
