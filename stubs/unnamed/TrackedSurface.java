/* Stand-in for androidx.camera.core.impl.DeferrableSurface. */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackedSurface {
    public static final AtomicInteger activeCount = new AtomicInteger();
    public static final AtomicInteger totalCount = new AtomicInteger();

    public final Object lock = new Object();
    public Future<?> terminationFuture;
    public boolean closed;
    public int useCount;

    /**
     * Logs nothing, unlike DeferrableSurface's debug count logging.
     */
    public void printDebugCounts(int activeCount, int totalCount, String message) {
    }
}
