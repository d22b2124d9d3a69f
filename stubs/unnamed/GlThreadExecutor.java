/* Stand-in for the CameraX executor bound to the GL thread (CameraXExecutors.newHandlerExecutor). */
package unnamed;

import java.util.concurrent.Executor;

public class GlThreadExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
    }
}
