/* Stand-in for kotlinx.coroutines.sync.MutexImpl. */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class OwnedMutex {
    public static final AtomicReferenceFieldUpdater<OwnedMutex, Object> ownerUpdater =
            AtomicReferenceFieldUpdater.newUpdater(OwnedMutex.class, Object.class, "owner");
    public volatile Object owner;

    /**
     * Empty here, while MutexImpl releases the lock or throws.
     */
    public void unlock(Object owner) {
    }
}
