/* Stand-in for the atomicfu AtomicInt that numbers CameraGraphIds. */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class IdCounter {
    public static final AtomicIntegerFieldUpdater<IdCounter> VALUE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(IdCounter.class, "value");

    public volatile int value;
}
