/*
 * Tuning values and marker objects for a semaphore. The segment size and spin limit are read from
 * the named system properties, falling back to 16 and 100. Four named OwnerValue objects serve as
 * distinct sentinel markers.
 */
package unnamed;

import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class SemaphoreConstants {
    public static final int SEGMENT_SIZE = SystemPropsKt.systemProp(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    public static final int MAX_SPIN_CYCLES = SystemPropsKt.systemProp(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final OwnerValue PERMIT = new OwnerValue("PERMIT", 2);
    public static final OwnerValue TAKEN = new OwnerValue("TAKEN", 2);
    public static final OwnerValue BROKEN = new OwnerValue("BROKEN", 2);
    public static final OwnerValue CANCELLED = new OwnerValue("CANCELLED", 2);
}
