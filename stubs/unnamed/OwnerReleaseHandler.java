/* Stand-in for the kotlinx.coroutines MutexImpl lambda that releases the lock when a resumed waiter is cancelled. */
package unnamed;

public final class OwnerReleaseHandler {
    public OwnerReleaseHandler(OwnedMutex owner, ContinuationWrapper waiter) {
    }
}
