/* Stand-in for kotlinx.coroutines.CompletableDeferred. */
package unnamed;

public class DeferredJob {
    /**
     * This always returns false, which kotlinx returns only when the deferred is already
     * completed.
     */
    public boolean complete(Object value) {
        return false;
    }
}
