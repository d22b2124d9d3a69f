/* Stand-in for a kotlinx.coroutines fragment that holds the CompletableDeferred it completes. */
package unnamed;

public final class LinkedJob {
    public DeferredJob job;
}
