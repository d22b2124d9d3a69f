/* Stand-in for kotlinx.coroutines.Job. */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Unlike kotlinx.coroutines Job, declares only cancel.
 */
public interface JobHandle {
    void cancel(CancellationException cause);
}
