/* Stand-in for java.util.concurrent.ExecutorService (an executor that can be shut down). */
package unnamed;

import java.util.concurrent.Executor;

public interface ClosableExecutor extends Executor {
    void shutdown();
}
