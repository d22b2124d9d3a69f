/* Stand-in for Guava's ListenableFuture as CameraX uses it. */
package unnamed;

import java.util.concurrent.Executor;

public interface Task {
    void addListener(Runnable listener, Executor executor);
}
