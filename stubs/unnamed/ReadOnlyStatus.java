/* Stand-in for kotlinx.coroutines.flow.ReadonlyStateFlow. */
package unnamed;

public final class ReadOnlyStatus {
    /**
     * Keeps no flow, unlike ReadonlyStateFlow.
     */
    public ReadOnlyStatus(MutableStatus flow) {
    }
}
